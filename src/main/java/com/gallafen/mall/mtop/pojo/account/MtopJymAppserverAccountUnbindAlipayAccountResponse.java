/*
 * Response wrapper whose typed getData returns the unbind payload, which declares no fields, or
 * null until setData is called.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 解绑支付宝账号
 */
public class MtopJymAppserverAccountUnbindAlipayAccountResponse extends BaseOutDo{

	public MtopJymAppserverAccountUnbindAlipayAccountResponseData data;


	public void setData(MtopJymAppserverAccountUnbindAlipayAccountResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverAccountUnbindAlipayAccountResponseData getData() {
		return data;
	}
}
