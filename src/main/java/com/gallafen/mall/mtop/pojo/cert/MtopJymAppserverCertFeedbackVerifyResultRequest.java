/*
 * Request object for the verify-result feedback call in the cert API group. It has no parameter
 * fields, only the preset API name and version. Its ECODE and session flags are both true by
 * default, and each value can be changed per instance through the setters.
 */
package com.gallafen.mall.mtop.pojo.cert;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCertFeedbackVerifyResultRequest implements IMTOPDataObject {

    /** 要执行的API名称 */
    public String API_NAME = "mtop.jym.appserver.cert.feedbackVerifyResult";
    /** API版本号 */
    public String VERSION = "1.0";;
    /** 是否需要ECODE */
    public boolean NEED_ECODE = true;
    /** 是否需要登陆 */
    public boolean NEED_SESSION = true;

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
