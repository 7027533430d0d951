/*
 * Request object for unbinding an external account. It carries the API name, version and flags
 * plus two parameters: an external user id and an external platform number. Setters store values
 * unchecked, so the id stays null and the platform stays 0 unless a caller sets them.
 */
package com.gallafen.mall.mtop.pojo.jymlogin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountExternalaccountUnbindRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.account.externalaccount.unbind";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = true;

	/**
	 * Together with externalPlatform it names the account to remove, since this request has no
	 * auth code or app number.
	 */
	public String externalUserId = null;
	public long externalPlatform = 0L;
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

	public String getExternalUserId() {
		return this.externalUserId;
	}

	public void setExternalUserId(String externalUserId) {

		this.externalUserId = externalUserId;
	}

	public long getExternalPlatform() {
		return this.externalPlatform;
	}

	public void setExternalPlatform(long externalPlatform) {

		this.externalPlatform = externalPlatform;
	}

}
