/*
 * Payload holding one LoginResult; toString joins it into a string, printing result=null when
 * unset and otherwise using LoginResult's own toString.
 */
package com.gallafen.mall.mtop.pojo.login;

import com.gallafen.mall.entity.login.LoginResult;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 服务器端session是否有效
 */
public class MtopJymAppserverLoginResponseData implements IMTOPDataObject{

	public LoginResult result;
	
	@Override
	public String toString() {
		return "MtopJymAppserverLoginResponseData{" + "result=" + result + '}';
	}
}
