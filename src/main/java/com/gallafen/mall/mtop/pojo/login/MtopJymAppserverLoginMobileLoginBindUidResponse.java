/*
 * Typed result wrapper for the mobileLoginBindUid call; getData returns the public data field as
 * the matching data type, and it is null until assigned.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * 验证手机验证码登录返回对象
 */
public class MtopJymAppserverLoginMobileLoginBindUidResponse extends BaseOutDo{

	@Override
	public MtopJymAppserverLoginMobileLoginBindUidResponseData getData() {
		return data;
	}

	public void setData(MtopJymAppserverLoginMobileLoginBindUidResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverLoginMobileLoginBindUidResponseData data;
}
