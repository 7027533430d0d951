/*
 * Result wrapper for the start-inspect call: getData is narrowed from BaseOutDo to return the
 * StartVerifyAccountResponseData held in data.
 */
package com.gallafen.mall.mtop.pojo.cloudverifyaccount;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverStartVerifyAccountResponse extends BaseOutDo {
	public void setData(MtopJymAppserverStartVerifyAccountResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverStartVerifyAccountResponseData getData() {
		return this.data;
	}

	public MtopJymAppserverStartVerifyAccountResponseData data;
}
