/*
 * Typed result wrapper whose getData returns the public data field, which holds one LoginResult,
 * or null before it is assigned.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 服务端session是否有效返回对象
 */
public class MtopJymAppserverLoginResponse extends BaseOutDo{

	@Override
	public MtopJymAppserverLoginResponseData getData() {
		return data;
	}

	public void setData(MtopJymAppserverLoginResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverLoginResponseData data;
}
