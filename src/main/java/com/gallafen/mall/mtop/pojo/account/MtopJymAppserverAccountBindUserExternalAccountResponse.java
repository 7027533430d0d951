/*
 * Response wrapper for the bind API whose typed getData returns the bind payload, which declares
 * no fields, or null before setData is called.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverAccountBindUserExternalAccountResponse extends BaseOutDo{
	
	public MtopJymAppserverAccountBindUserExternalAccountResponseData data;
	
	
	public void setData(MtopJymAppserverAccountBindUserExternalAccountResponseData data) {
		this.data = data;
	}
	
	@Override
	public MtopJymAppserverAccountBindUserExternalAccountResponseData getData() {
		return data;
	}
}
