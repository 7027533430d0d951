/*
 * Response wrapper for the external-account unbind API; the typed getData returns the payload,
 * which declares no fields, or null before setData is called.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverAccountUnbindUserExternalAccountResponse extends BaseOutDo{
	
	public MtopJymAppserverAccountUnbindUserExternalAccountResponseData data;
	
	
	public void setData(MtopJymAppserverAccountUnbindUserExternalAccountResponseData data) {
		this.data = data;
	}
	
	@Override
	public MtopJymAppserverAccountUnbindUserExternalAccountResponseData getData() {
		return data;
	}
}
