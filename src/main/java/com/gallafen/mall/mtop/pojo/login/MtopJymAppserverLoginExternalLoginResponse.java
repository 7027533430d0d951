/*
 * Typed result wrapper for the externalLogin call; getData returns the public data field, whose
 * result holds a LoginResult, and the field is null before it is set.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 第三方登录返回对象
 */
public class MtopJymAppserverLoginExternalLoginResponse extends BaseOutDo{

	@Override
	public MtopJymAppserverLoginExternalLoginResponseData getData() {
		return data;
	}

	public void setData(MtopJymAppserverLoginExternalLoginResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverLoginExternalLoginResponseData data;
}
