/*
 * Typed result wrapper for the refreshUcCaptcha call; getData returns the public data field, which
 * is null until assigned.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverLoginRefreshUcCaptchaResponse extends BaseOutDo{

	@Override
	public MtopJymAppserverLoginRefreshUcCaptchaResponseData getData() {
		return data;
	}

	public void setData(MtopJymAppserverLoginRefreshUcCaptchaResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverLoginRefreshUcCaptchaResponseData data;
}
