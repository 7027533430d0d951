/*
 * Response envelope for the token.fetch.get call, which exposes its typed payload through the
 * getData override of BaseOutDo.
 */
package com.gallafen.mall.fastlogin.request;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverFastloginTokenFetchGetResponse extends BaseOutDo {

	private MtopJymAppserverFastloginTokenFetchGetResponseData data;

	public void setData(MtopJymAppserverFastloginTokenFetchGetResponseData data) {
		this.data = data;
	}

	/**
	 * The narrowed return type lets callers reach result without a cast.
	 */
	@Override
	public MtopJymAppserverFastloginTokenFetchGetResponseData getData() {
		return this.data;
	}

}
