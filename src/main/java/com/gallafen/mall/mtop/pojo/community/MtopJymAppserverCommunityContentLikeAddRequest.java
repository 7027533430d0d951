/*
 * Request holder for adding a like, carrying a target id and a type as longs alongside the API
 * name, version and flags.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityContentLikeAddRequest implements IMTOPDataObject{

	public MtopJymAppserverCommunityContentLikeAddRequest() {
	}
	/**
	 * Defaults are version 1.0, no ecode and a session needed; the setters may overwrite each one.
	 */
	private String API_NAME = "mtop.jym.appserver.community.content.like.add";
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

		
	/**
	 * Both longs start at 0L, so a request where targetId or type was never set looks the same as
	 * one set to zero.
	 */
	private long targetId = 0L;
	public long getTargetId() {
		return this.targetId;
	}
	public void setTargetId(long targetId) {
		this.targetId = targetId;
	}
	
	private long type = 0L;
	public long getType() {
		return this.type;
	}
	public void setType(long type) {
		this.type = type;
	}
			
}
