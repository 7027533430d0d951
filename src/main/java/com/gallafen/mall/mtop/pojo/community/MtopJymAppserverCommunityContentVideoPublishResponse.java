/*
 * Response wrapper for video publishing; it extends BaseOutDo, and its payload is null until
 * setData stores one.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityContentVideoPublishResponse extends BaseOutDo{

	private MtopJymAppserverCommunityContentVideoPublishResponseData data;
	
	public void setData(MtopJymAppserverCommunityContentVideoPublishResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverCommunityContentVideoPublishResponseData getData() {
		return this.data;
	}
	
}
