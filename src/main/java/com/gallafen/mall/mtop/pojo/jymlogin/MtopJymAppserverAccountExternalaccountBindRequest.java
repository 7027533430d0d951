/*
 * Request object for binding an external account. It carries the API name, version and flags plus
 * four parameters: an app number, an auth code, an external platform number and extra info. The
 * two strings start null and the two longs start 0. Setters store whatever they receive, so any
 * value a caller does not set stays at its default.
 */
package com.gallafen.mall.mtop.pojo.jymlogin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountExternalaccountBindRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.account.externalaccount.bind";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = true;

	public long app = 0L;
	/**
	 * Kept exactly as passed in; setAuthCode neither trims nor validates it.
	 */
	public String authCode = null;
	/**
	 * The same long field appears in the unbind request, where it is paired with an external user
	 * id rather than an auth code.
	 */
	public long externalPlatform = 0L;
	public String extInfo = null;
	public String getAPI_NAME() {
		return this.API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {

		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return this.VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return this.NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return this.NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public long getApp() {
		return this.app;
	}

	public void setApp(long app) {

		this.app = app;
	}

	public String getAuthCode() {
		return this.authCode;
	}

	public void setAuthCode(String authCode) {

		this.authCode = authCode;
	}

	public long getExternalPlatform() {
		return this.externalPlatform;
	}

	public void setExternalPlatform(long externalPlatform) {

		this.externalPlatform = externalPlatform;
	}

	public String getExtInfo() {
		return this.extInfo;
	}

	public void setExtInfo(String extInfo) {

		this.extInfo = extInfo;
	}

}
