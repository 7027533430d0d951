/*
 * Response envelope for the token.save.get call, which exposes its typed payload through the
 * getData override of BaseOutDo.
 */
package com.gallafen.mall.fastlogin.request;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverFastloginTokenSaveGetResponse extends BaseOutDo {

	private MtopJymAppserverFastloginTokenSaveGetResponseData data;

	public void setData(MtopJymAppserverFastloginTokenSaveGetResponseData data) {
		this.data = data;
	}

	/**
	 * The narrowed return type lets callers read the payload without a cast.
	 */
	@Override
	public MtopJymAppserverFastloginTokenSaveGetResponseData getData() {
		return this.data;
	}

}
