/*
 * Response wrapper for removing a like, extending BaseOutDo; getData returns null until setData
 * has been called.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityContentLikeRemoveResponse extends BaseOutDo{

	private MtopJymAppserverCommunityContentLikeRemoveResponseData data;
	
	public void setData(MtopJymAppserverCommunityContentLikeRemoveResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverCommunityContentLikeRemoveResponseData getData() {
		return this.data;
	}
	
}
