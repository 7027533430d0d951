/*
 * Payload of the mobileLogin response: one public LoginResult, null until it is filled.
 */
package com.gallafen.mall.mtop.pojo.login;

import com.gallafen.mall.entity.login.LoginResult;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 手机登录
 */
public class MtopJymAppserverLoginMobileLoginResponseData implements IMTOPDataObject{

	public LoginResult result;
}
