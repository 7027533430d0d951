/*
 * Typed result wrapper for the logout call; getData returns the public data field as the logout
 * data type, and it is null until assigned.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 设置session返回对象
 */
public class MtopJymAppserverLoginLogoutResponse extends BaseOutDo{

	@Override
	public MtopJymAppserverLoginLogoutResponseData getData() {
		return data;
	}

	public void setData(MtopJymAppserverLoginLogoutResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverLoginLogoutResponseData data;
}
