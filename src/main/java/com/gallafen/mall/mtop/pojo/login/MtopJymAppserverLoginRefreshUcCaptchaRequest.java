/*
 * Holds the inputs for the mtop.jym.appserver.login.refreshUcCaptcha call, version 1.0: an app
 * number and an appUcClientInfoDTO string, each with a getter and setter, beside the call name,
 * version and two flags that start false.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverLoginRefreshUcCaptchaRequest implements IMTOPDataObject{
	public String API_NAME = "mtop.jym.appserver.login.refreshUcCaptcha";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	
	/**
	 * app reads 0 until it is set, as it does in the externalLogin and sendMobileVerificationCode
	 * requests, which also hold it as a long.
	 */
	public long app = 0L;	
	
	/**
	 * This field is held as a plain String and is null until set.
	 */
	public String appUcClientInfoDTO = null;	
	
	
	
	public String getAPI_NAME() {
		return this.API_NAME;
	}
	
	public void setAPI_NAME(String value) {
		this.API_NAME = value;
	}
		
	public long getApp() {
		return this.app;
	}
	
	public void setApp(long value) {
		this.app = value;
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
		
	public String getAppUcClientInfoDTO() {
		return this.appUcClientInfoDTO;
	}
	
	public void setAppUcClientInfoDTO(String value) {
		this.appUcClientInfoDTO = value;
	}
		
}
