/*
 * Request object for the certification verify-result feedback call. It has no parameters of its
 * own, only the API name, version and two flags as public fields with accessors. Every field has a
 * default, so a fresh instance already holds a value for each one.
 */
package com.gallafen.mall.mtop.pojo.jymlogin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCertVerifyresultFeedbackRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.cert.verifyresult.feedback";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = true;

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

}
