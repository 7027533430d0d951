/*
 * Response wrapper for adding a like, extending BaseOutDo; its payload stays null until setData
 * stores one.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityContentLikeAddResponse extends BaseOutDo{

	private MtopJymAppserverCommunityContentLikeAddResponseData data;
	
	public void setData(MtopJymAppserverCommunityContentLikeAddResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverCommunityContentLikeAddResponseData getData() {
		return this.data;
	}
	
}
