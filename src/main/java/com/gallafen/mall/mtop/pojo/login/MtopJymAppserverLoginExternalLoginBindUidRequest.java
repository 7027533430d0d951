/*
 * Holds the inputs for the mtop.jym.appserver.login.externalLoginBindUid call, version 1.0: a
 * numeric uid and a login token, each with a getter and setter, beside the call name, version and
 * two flags that start false.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 用户登录后，绑定第三方信息
 */
public class MtopJymAppserverLoginExternalLoginBindUidRequest implements IMTOPDataObject{
	public String API_NAME = "mtop.jym.appserver.login.externalLoginBindUid";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	
	//传入需要绑定的uid
	public long uid = 0L;	
	
	/**
	 * The uid is a primitive long, so it reads 0 until setUid runs, but the token starts null and
	 * stays null if it is never set.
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
