/*
 * Describes the MTOP screenshot call: it has the same API name, version, flag and access-token
 * fields as the other screen requests, plus a free-form string parameter. It implements
 * IMTOPDataObject so it can be passed as an MTOP request object, and each value can be changed
 * through its setter.
 */
package com.gallafen.mall.mtop.pojo.swplay;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCloudDeviceScreenScreenshotRequest implements IMTOPDataObject {

	// API name
	private String API_NAME = "mtop.jym.appserver.cloudDevice.screen.screenshot";

	// 参数
	// 受权码
	private String accessToken = null;

	// 版本号
	private String VERSION = "1.0";

	// 是否需要ecode
	private boolean NEED_ECODE = false;

	// 是否需要Session
	private boolean NEED_SESSION = false;

	/**
	 * Extra request argument held as one opaque string; like accessToken it stays null until its
	 * setter is called.
	 */
	private String parameter = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getParameter() {
		return parameter;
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

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

}
