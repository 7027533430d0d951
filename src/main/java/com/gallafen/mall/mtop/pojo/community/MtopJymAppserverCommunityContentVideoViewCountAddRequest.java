/*
 * Request holder for adding to a video's view count, carrying one String target id with the API
 * name, version and flags.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityContentVideoViewCountAddRequest implements IMTOPDataObject{

	public MtopJymAppserverCommunityContentVideoViewCountAddRequest() {
	}
	private String API_NAME = "mtop.jym.appserver.community.content.video.view.count.add";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	/**
	 * NEED_SESSION defaults to false here, as in the share count request, while most other
	 * requests here default it to true.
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
	 * targetId is a String that starts as null and is passed through unchecked.
	 */
	private String targetId = null;
	public String getTargetId() {
		return this.targetId;
	}
	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}
			
}
