/*
 * Typed result wrapper for the sendMobileVerificationCode call; getData returns the public data
 * field, whose result is a plain string, or null before it is assigned.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 验证手机号返回对象
 */
public class MtopJymAppserverLoginSendMobileVerificationCodeResponse extends BaseOutDo{

	@Override
	public MtopJymAppserverLoginSendMobileVerificationCodeResponseData getData() {
		return data;
	}

	public void setData(MtopJymAppserverLoginSendMobileVerificationCodeResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverLoginSendMobileVerificationCodeResponseData data;
}
