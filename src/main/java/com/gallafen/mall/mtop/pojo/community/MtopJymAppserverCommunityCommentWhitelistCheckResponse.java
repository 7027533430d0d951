/*
 * Response wrapper for the whitelist check: it extends BaseOutDo and holds one payload object that
 * stays null until setData stores one.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityCommentWhitelistCheckResponse extends BaseOutDo{

	private MtopJymAppserverCommunityCommentWhitelistCheckResponseData data;
	
	public void setData(MtopJymAppserverCommunityCommentWhitelistCheckResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverCommunityCommentWhitelistCheckResponseData getData() {
		return this.data;
	}
	
}
