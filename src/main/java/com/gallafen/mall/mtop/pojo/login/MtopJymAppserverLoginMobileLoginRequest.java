/*
 * Holds the inputs for the mtop.jym.appserver.login.mobileLogin call, version 1.0: a mobile number
 * and a verification code, each with a getter and setter, beside the call name, version and two
 * flags that start false.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 验证手机验证码登录请求对象
 */
public class MtopJymAppserverLoginMobileLoginRequest implements IMTOPDataObject{
	public String API_NAME = "mtop.jym.appserver.login.mobileLogin";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	
	/**
	 * Both inputs start null and are stored as given, with no format check; the
	 * externalLoginBindMobile request holds the same two fields plus a login token.
	 */
	public String mobile = null;	
	
	public String verificationCode = null;	
	
	
	
	public String getAPI_NAME() {
		return this.API_NAME;
	}
	
	public void setAPI_NAME(String value) {
		this.API_NAME = value;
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
