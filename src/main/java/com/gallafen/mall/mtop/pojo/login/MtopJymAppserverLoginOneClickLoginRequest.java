/*
 * Holds the input for the mtop.jym.appserver.login.oneClickLogin call, version 1.0: a single
 * one-click token with its getter and setter, beside the call name, version and two flags that
 * start false.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 手机号一键登录的请求设置
 */
public class MtopJymAppserverLoginOneClickLoginRequest implements IMTOPDataObject{
	public String API_NAME = "mtop.jym.appserver.login.oneClickLogin";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	
	/**
	 * The token starts null and is the only parameter; unlike the other login requests here, this
	 * one carries no mobile number and no code.
	 */
	public String oneClickToken = null;	
	
	
	
	public String getAPI_NAME() {
		return this.API_NAME;
	}
	
	public void setAPI_NAME(String value) {
		this.API_NAME = value;
	}
		
	public String getOneClickToken() {
		return this.oneClickToken;
	}
	
	public void setOneClickToken(String value) {
		this.oneClickToken = value;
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
