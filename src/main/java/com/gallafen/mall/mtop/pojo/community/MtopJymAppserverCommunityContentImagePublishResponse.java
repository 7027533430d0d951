/*
 * Response wrapper for image publishing; it extends BaseOutDo, and its payload field stays null
 * until setData is called.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityContentImagePublishResponse extends BaseOutDo{

	private MtopJymAppserverCommunityContentImagePublishResponseData data;
	
	public void setData(MtopJymAppserverCommunityContentImagePublishResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverCommunityContentImagePublishResponseData getData() {
		return this.data;
	}
	
}
