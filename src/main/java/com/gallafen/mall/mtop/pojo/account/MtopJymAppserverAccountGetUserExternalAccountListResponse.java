/*
 * Response wrapper for the external-account-list API; getData returns the list payload, or null
 * when setData has not been called.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverAccountGetUserExternalAccountListResponse extends BaseOutDo{
	
	public MtopJymAppserverAccountGetUserExternalAccountListResponseData data;
	
	
	public void setData(MtopJymAppserverAccountGetUserExternalAccountListResponseData data) {
		this.data = data;
	}
	
	@Override
	public MtopJymAppserverAccountGetUserExternalAccountListResponseData getData() {
		return data;
	}
}
