/*
 * Request holder for adding to a post's share count, carrying one String target id with the API
 * name, version and flags.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityContentPostShareCountAddRequest implements IMTOPDataObject{

	public MtopJymAppserverCommunityContentPostShareCountAddRequest() {
	}
	private String API_NAME = "mtop.jym.appserver.community.content.post.share.count.add";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	/**
	 * Unlike the like and publish requests here, NEED_SESSION defaults to false; the setter can
	 * still switch it per instance.
	 */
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

		
	/**
	 * targetId is a String, not a long as in the like requests, and it starts as null.
	 */
	private String targetId = null;
	public String getTargetId() {
		return this.targetId;
	}
	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
			
}
