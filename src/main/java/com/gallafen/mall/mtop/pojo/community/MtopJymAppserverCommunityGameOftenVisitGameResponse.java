/*
 * Response wrapper for the oftenVisitGame call; it extends BaseOutDo, and its payload stays null
 * until setData assigns it.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityGameOftenVisitGameResponse extends BaseOutDo{

	private MtopJymAppserverCommunityGameOftenVisitGameResponseData data;
	
	public void setData(MtopJymAppserverCommunityGameOftenVisitGameResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverCommunityGameOftenVisitGameResponseData getData() {
		return this.data;
	}
	
}
