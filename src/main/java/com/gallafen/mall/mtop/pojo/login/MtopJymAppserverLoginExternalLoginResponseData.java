/*
 * Payload of the externalLogin response: a single public LoginResult, null until it is filled.
 */
package com.gallafen.mall.mtop.pojo.login;

import com.gallafen.mall.entity.login.LoginResult;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 第三方登录
 */
public class MtopJymAppserverLoginExternalLoginResponseData implements IMTOPDataObject{
	public LoginResult result;
}
