/*
 * Holds the input for the mtop.jym.appserver.login.logout call, version 1.0: a session id with its
 * getter and setter, beside the call name, version and two flags.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 设置session失效
 */
public class MtopJymAppserverLoginLogoutRequest implements IMTOPDataObject{
	public String API_NAME = "mtop.jym.appserver.login.logout";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	/**
	 * NEED_SESSION starts false, and the session id is kept in its own field, which starts null.
	 */
	public boolean NEED_SESSION = false;
	
	public String sessionId = null;	
	
	
	
	public String getAPI_NAME() {
		return this.API_NAME;
	}
	
	public void setAPI_NAME(String value) {
		this.API_NAME = value;
	}
		
	public String getSessionId() {
		return this.sessionId;
	}
	
	public void setSessionId(String value) {
		this.sessionId = value;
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
