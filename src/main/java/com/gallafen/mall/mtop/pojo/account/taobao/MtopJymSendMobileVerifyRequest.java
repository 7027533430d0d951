/*
 * Request object for sending a mobile verification code. Besides the preset API name, version,
 * ECODE flag and session flag, it carries an app value and an environment string that callers fill
 * in through the setters or by direct assignment.
 */
package com.gallafen.mall.mtop.pojo.account.taobao;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 
 * 主要用于用户认证
 * @Description: 主要用于用户认证
 */
public class MtopJymSendMobileVerifyRequest implements IMTOPDataObject {

    /** 要执行的API名称 */
    public String API_NAME = "mtop.jym.appserver.account.taobao.sendMobileVerificationCode";
    /** API版本号 */
    public String VERSION = "1.0";;
    /** 是否需要ECODE */
    public boolean NEED_ECODE = true;
    /** 是否需要登陆 */
    public boolean NEED_SESSION = true;
    /**
     * Primitive long that starts at 0, so it is never null and an unset value reads the same as an
     * explicit 0.
     */
    public long app = 0;
    /**
     * Starts null until setEnvInfo is called or the field is assigned.
     */
    public String envInfo = null;
	public String getAPI_NAME() {
		return API_NAME;
	}
	public long getApp() {
		return app;
	}
	public String getEnvInfo() {
		return envInfo;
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
	public void setApp(long app) {
		this.app = app;
	}
	public void setEnvInfo(String envInfo) {
		this.envInfo = envInfo;
	}
	public void setNEED_ECODE(boolean needecode) {
		NEED_ECODE = needecode;
	}
	public void setNEED_SESSION(boolean needsession) {
		NEED_SESSION = needsession;
	}
	public void setVERSION(String version) {
		VERSION = version;
	}



	
   
}
