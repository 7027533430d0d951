/*
 * Holds the input for the mtop.jym.appserver.login.externalLogin.takingMobile call, version 1.0:
 * only a login token with its getter and setter, beside the call name, version and two flags that
 * start false.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 判断后台返回的第三方登录是否需要绑定手机登录的查询请求
 */
public class MtopJymAppserverLoginExternalLoginTakingMobileRequest implements IMTOPDataObject{
	public String API_NAME = "mtop.jym.appserver.login.externalLogin.takingMobile";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	
	/**
	 * The token starts null; the bind-mobile, bind-uid and mobileLoginBindUid requests carry a
	 * field with the same name and type.
	 */
	public String loginToken = null;	
	
	
	
	public String getAPI_NAME() {
		return this.API_NAME;
	}
	
	public void setAPI_NAME(String value) {
		this.API_NAME = value;
	}
		
	public String getLoginToken() {
		return this.loginToken;
	}
	
	public void setLoginToken(String value) {
		this.loginToken = value;
	}
	
	public boolean isNEED_ECODE() {
		return this.NEED_ECODE;
	}
	
	public void setNEED_ECODE(boolean value) {
		this.NEED_ECODE = value;
	}
	
	public boolean isNEED_SESSION() {
		return this.NEED_SESSION;
	}
	
	public void setNEED_SESSION(boolean value) {
		this.NEED_SESSION = value;
	}
	
	public String getVERSION() {
		return this.VERSION;
	}
	
	public void setVERSION(String value) {
		this.VERSION = value;
	}
		
}
