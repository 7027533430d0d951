/*
 * Request holder for the comment whitelist check call: it carries only the API name, version and
 * two flags, with no business parameters.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityCommentWhitelistCheckRequest implements IMTOPDataObject{

	public MtopJymAppserverCommunityCommentWhitelistCheckRequest() {
	}
	/**
	 * These are per-instance defaults; the setters below can overwrite any of them, and nothing
	 * here checks the new values, so a changed name or version is carried as given.
	 */
	private String API_NAME = "mtop.jym.appserver.community.comment.whitelist.check";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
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
