/*
 * Describes the uccSwitch call: its API name, version 1.0, and flags saying neither an ecode nor a
 * session is needed. Every field has a getter and a setter, so one instance can be pointed at
 * another API name or version before it is sent.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountUccSwitchRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.jym.appserver.account.uccSwitch";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;

	public String getAPI_NAME() {
		return API_NAME;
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

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

}
