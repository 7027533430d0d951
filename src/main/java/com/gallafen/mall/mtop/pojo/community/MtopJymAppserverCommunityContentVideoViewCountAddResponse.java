/*
 * Response wrapper for adding to a view count; it extends BaseOutDo and holds one payload that
 * stays null until setData is called.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityContentVideoViewCountAddResponse extends BaseOutDo{

	private MtopJymAppserverCommunityContentVideoViewCountAddResponseData data;
	
	public void setData(MtopJymAppserverCommunityContentVideoViewCountAddResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverCommunityContentVideoViewCountAddResponseData getData() {
		return this.data;
	}
	
}
