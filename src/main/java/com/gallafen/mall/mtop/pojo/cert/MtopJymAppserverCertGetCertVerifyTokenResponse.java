/*
 * Reply wrapper for the cert verify-token call; getData is narrowed to the typed data, which is
 * null until it is set.
 */
package com.gallafen.mall.mtop.pojo.cert;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCertGetCertVerifyTokenResponse extends BaseOutDo{
	public MtopJymAppserverCertGetCertVerifyTokenResponseData data;

	public void setData(MtopJymAppserverCertGetCertVerifyTokenResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverCertGetCertVerifyTokenResponseData getData() {
		return data;
	}

}
