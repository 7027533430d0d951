/*
 * Reply wrapper for the Taobao verify-token call; the overridden getData hands back the typed data
 * field without a cast.
 */
package com.gallafen.mall.mtop.pojo.cert;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCertGetTaobaoVerifyTokenResponse extends BaseOutDo{
	public MtopJymAppserverCertGetTaobaoVerifyTokenResponseData data;

	public void setData(MtopJymAppserverCertGetTaobaoVerifyTokenResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverCertGetTaobaoVerifyTokenResponseData getData() {
		return data;
	}

}
