/*
 * Typed result wrapper for the mobileLogin call; getData returns the public data field, whose
 * result holds a LoginResult.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 手机登录返回对象
 */
public class MtopJymAppserverLoginMobileLoginResponse extends BaseOutDo{

	@Override
	public MtopJymAppserverLoginMobileLoginResponseData getData() {
		return data;
	}

	public void setData(MtopJymAppserverLoginMobileLoginResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverLoginMobileLoginResponseData data;
}
