/*
 * Response wrapper for post details; it extends BaseOutDo, and its data field is null until
 * setData assigns it.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityContentPostDetailGetResponse extends BaseOutDo{

	private MtopJymAppserverCommunityContentPostDetailGetResponseData data;
	
	public void setData(MtopJymAppserverCommunityContentPostDetailGetResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverCommunityContentPostDetailGetResponseData getData() {
		return this.data;
	}
	
}
