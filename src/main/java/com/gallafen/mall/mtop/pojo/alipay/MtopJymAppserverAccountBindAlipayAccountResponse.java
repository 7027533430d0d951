/*
 * Reply wrapper for the Alipay binding call; it overrides getData with a narrower return type, so
 * callers read the typed data without a cast.
 */
package com.gallafen.mall.mtop.pojo.alipay;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverAccountBindAlipayAccountResponse extends BaseOutDo{
	public MtopJymAppserverAccountBindAlipayAccountResponseData data;

	public void setData(MtopJymAppserverAccountBindAlipayAccountResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverAccountBindAlipayAccountResponseData getData() {
		return data;
	}

}
