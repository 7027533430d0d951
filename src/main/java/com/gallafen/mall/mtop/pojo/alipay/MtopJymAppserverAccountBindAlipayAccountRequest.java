/*
 * Request object for binding an Alipay account. It carries a token beside the preset API name,
 * version and ECODE and session flags. Each of these can be changed on one instance without
 * affecting others.
 */
package com.gallafen.mall.mtop.pojo.alipay;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountBindAlipayAccountRequest implements IMTOPDataObject{
    /** 要执行的API名称 */
    public String API_NAME = "mtop.jym.appserver.account.bindAlipayAccount";
    /** API版本号 */
    public String VERSION = "1.0";;
    /** 是否需要ECODE */
    public boolean NEED_ECODE = true;
    /** 是否需要登陆 */
    public boolean NEED_SESSION = true;
    /**
     * Null until set; the getter and setter read and write this public field directly, with no
     * checks.
     */
    public String token;
    
	public String getAPI_NAME() {
		return API_NAME;
	}
	public String getToken() {
		return token;
	}
	public String getVERSION() {
		return VERSION;
	}
	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}
	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}
	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}
	public void setNEED_ECODE(boolean needecode) {
		NEED_ECODE = needecode;
	}
	public void setNEED_SESSION(boolean needsession) {
		NEED_SESSION = needsession;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public void setVERSION(String version) {
		VERSION = version;
	} 

 
}
