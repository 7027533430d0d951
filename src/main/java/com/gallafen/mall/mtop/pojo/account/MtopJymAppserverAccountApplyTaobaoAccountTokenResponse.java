/*
 * Response wrapper for the token-application API; getData returns the typed payload, whose result
 * field is a single string, or null before setData is called.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverAccountApplyTaobaoAccountTokenResponse extends BaseOutDo{
	
	public MtopJymAppserverAccountApplyTaobaoAccountTokenResponseData data;
	
	
	public void setData(MtopJymAppserverAccountApplyTaobaoAccountTokenResponseData data) {
		this.data = data;
	}
	
	@Override
	public MtopJymAppserverAccountApplyTaobaoAccountTokenResponseData getData() {
		return data;
	}
}
