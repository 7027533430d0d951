/*
 * Holds the inputs for the mtop.jym.appserver.login.mobileLoginBindUid call, version 1.0: a uid
 * and a login token, each with a getter and setter, beside the call name, version and two flags
 * that start false.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 手机登录的请求设置
 */
public class MtopJymAppserverLoginMobileLoginBindUidRequest implements IMTOPDataObject{
	public String API_NAME = "mtop.jym.appserver.login.mobileLoginBindUid";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	
	/**
	 * The uid is a primitive long and reads 0 until setUid runs; the fields match the
	 * externalLoginBindUid request field for field, and only the API_NAME value differs.
	 */
	public long uid = 0L;	
	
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
	
	public long getUid() {
		return this.uid;
	}
	
	public void setUid(long value) {
		this.uid = value;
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
