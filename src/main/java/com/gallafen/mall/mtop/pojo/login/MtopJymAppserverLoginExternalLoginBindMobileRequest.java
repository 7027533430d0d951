/*
 * Holds the inputs for the mtop.jym.appserver.login.externalLoginBindMobile call, version 1.0: a
 * mobile number, a verification code and a login token, each with a getter and setter, beside the
 * call name, version and two flags.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 第三方绑定手机请求对象
 */
public class MtopJymAppserverLoginExternalLoginBindMobileRequest implements IMTOPDataObject{
	public String API_NAME = "mtop.jym.appserver.login.externalLoginBindMobile";
	public String VERSION = "1.0";
	/**
	 * Both flags start false, and every field is public and non-final, so a setter and a direct
	 * field write change the same value.
	 */
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	
	/**
	 * The three inputs start as null and stay null until they are set.
	 */
	public String mobile = null;	
	
	public String loginToken = null;	
	
	public String verificationCode = null;	
	
	
	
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
	
	public String getMobile() {
		return this.mobile;
	}
	
	public void setMobile(String value) {
		this.mobile = value;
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
		
	public String getVerificationCode() {
		return this.verificationCode;
	}
	
	public void setVerificationCode(String value) {
		this.verificationCode = value;
	}
		
}
