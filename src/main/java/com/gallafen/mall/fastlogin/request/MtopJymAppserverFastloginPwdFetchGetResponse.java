/*
 * Response envelope for the pwd.fetch.get call, which exposes its typed payload through the
 * getData override of BaseOutDo.
 */
package com.gallafen.mall.fastlogin.request;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverFastloginPwdFetchGetResponse extends BaseOutDo {

	private MtopJymAppserverFastloginPwdFetchGetResponseData data;

	public void setData(MtopJymAppserverFastloginPwdFetchGetResponseData data) {
		this.data = data;
	}

	/**
	 * The narrowed return type lets callers read the payload without a cast.
	 */
	@Override
	public MtopJymAppserverFastloginPwdFetchGetResponseData getData() {
		return this.data;
	}

}
