/*
 * Response wrapper for the income-account API; getData returns the payload holding a
 * UserIncomeAccount, or null until setData is called.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverAccountGetIncomeAccountResponse extends BaseOutDo{
	
	public MtopJymAppserverAccountGetIncomeAccountResponseData data;
	
	
	public void setData(MtopJymAppserverAccountGetIncomeAccountResponseData data) {
		this.data = data;
	}
	
	@Override
	public MtopJymAppserverAccountGetIncomeAccountResponseData getData() {
		return data;
	}
}
