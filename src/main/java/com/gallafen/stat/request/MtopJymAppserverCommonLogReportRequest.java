/*
 * Request object for the mtop.jym.appserver.common.log.report API, version 1.0, carrying a content
 * string. The API name, version and both flags start with fixed defaults but each has a setter, so
 * a caller can change them before sending.
 */
package com.gallafen.stat.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommonLogReportRequest implements IMTOPDataObject

{
	private String API_NAME = "mtop.jym.appserver.common.log.report";

	private String VERSION = "1.0";

	private boolean NEED_ECODE = false;

	private boolean NEED_SESSION = true;

	/**
	 * Stays null until setContent is called.
	 */
	private String content = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String api_name) {
		this.API_NAME = api_name;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String version) {
		this.VERSION = version;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean need_ecode) {
		this.NEED_ECODE = need_ecode;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean need_session) {
		this.NEED_SESSION = need_session;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
