/*
 * Typed result wrapper for the bind-uid call; the overridden getData returns the public data field
 * as the bind-uid data type, and it is null until assigned.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 登陆第三方返回对象
 */
public class MtopJymAppserverLoginExternalLoginBindUidResponse extends BaseOutDo{

    @Override
	public MtopJymAppserverLoginExternalLoginBindUidResponseData getData() {
		return data;
	}

	public void setData(MtopJymAppserverLoginExternalLoginBindUidResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverLoginExternalLoginBindUidResponseData data;
}
