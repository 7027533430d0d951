/*
 * Describes the share password analyze call at version 1.0, with the ecode and session flags both
 * false. It carries the password to analyze and a business scene, both null until set, alongside
 * getters and setters for the API name, version and flags.
 */
package com.gallafen.mall.mtop.pojo.share;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopSharePasswordAnalyzeRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.jym.appserver.share.password.analyze";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;

	private String password = null;// 口令
	private String bizScene = null;// 业务场景

	public String getAPI_NAME() {
		return API_NAME;
	}

	public String getBizScene() {
		return bizScene;
	}

	public String getPassword() {
		return password;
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

	/**
	 * These setters assign the fields without this, because their parameter names differ in case
	 * from the field names.
	 */
	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}

	public void setBizScene(String bizScene) {
		this.bizScene = bizScene;
	}

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

}
