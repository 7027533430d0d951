/*
 * Typed result wrapper for the bind-mobile call: the overridden getData narrows BaseOutDo's data
 * to the bind-mobile data type and returns the public field, which is null until it is set.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 第三方绑定手机返回对象
 */
public class MtopJymAppserverLoginExternalLoginBindMobileResponse extends BaseOutDo{

    @Override
	public MtopJymAppserverLoginExternalLoginBindMobileResponseData getData() {
		return data;
	}

	public void setData(MtopJymAppserverLoginExternalLoginBindMobileResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverLoginExternalLoginBindMobileResponseData data;
}
