/*
 * Holds the inputs for the mtop.jym.appserver.login.externalLogin call, version 1.0: an app
 * number, an auth code, an external platform number and an extInfo string, each with a getter and
 * setter, beside the call name, version and two flags that start false.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 存入第三方信息并判断是否已存在账号
 */
public class MtopJymAppserverLoginExternalLoginRequest implements IMTOPDataObject{
	public String API_NAME = "mtop.jym.appserver.login.externalLogin";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	
	/**
	 * app and externalPlatform are primitive longs, so an unset value reads 0 rather than null.
	 */
	public long app = 0L;	
	
	/**
	 * authCode and extInfo start null, and extInfo is stored exactly as given, without any parsing
	 * in this class.
	 */
	public String authCode = null;	
	
	public long externalPlatform = 0L;	
	
	public String extInfo = null;	
	
	
	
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
		
	public String getAuthCode() {
		return this.authCode;
	}
	
	public void setAuthCode(String value) {
		this.authCode = value;
	}
		
	public String getExtInfo() {
		return this.extInfo;
	}
	
	public void setExtInfo(String value) {
		this.extInfo = value;
	}
		
	public long getExternalPlatform() {
		return this.externalPlatform;
	}
	
	public void setExternalPlatform(long value) {
		this.externalPlatform = value;
	}
		
}
