/*
 * Holds the inputs for the mtop.jym.appserver.login.sendMobileVerificationCode call, version 1.0:
 * an app number, an envInfo string, a mobile number and a send type, each with a getter and
 * setter, beside the call name, version and two flags that start false.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 手机登录,请求服务器发送验证码
 */
public class MtopJymAppserverLoginSendMobileVerificationCodeRequest implements IMTOPDataObject{
	public String API_NAME = "mtop.jym.appserver.login.sendMobileVerificationCode";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	
	/**
	 * app and sendType are primitive longs that read 0 until they are set, and the class accepts
	 * any long for sendType without a range check.
	 */
	public long app = 0L;	
	
	/**
	 * envInfo and mobile start null and are stored as given.
	 */
	public String envInfo = null;	
	
	public String mobile = null;	
	
	public long sendType = 0L;	
	
	
	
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
		
	public String getEnvInfo() {
		return this.envInfo;
	}
	
	public void setEnvInfo(String value) {
		this.envInfo = value;
	}
		
	public String getMobile() {
		return this.mobile;
	}
	
	public void setMobile(String value) {
		this.mobile = value;
	}
		
	public long getSendType() {
		return this.sendType;
	}
	
	public void setSendType(long value) {
		this.sendType = value;
	}
		
}
