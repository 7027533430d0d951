/*
 * Request holder for fetching a post's details, carrying one String post id with the API name,
 * version and flags.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityContentPostDetailGetRequest implements IMTOPDataObject{

	public MtopJymAppserverCommunityContentPostDetailGetRequest() {
	}
	/**
	 * Defaults ask for a session but no ecode; each setter replaces the value for this instance
	 * only.
	 */
	private String API_NAME = "mtop.jym.appserver.community.content.post.detail.get";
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
	 * postId starts as null, and the setter accepts any String, including null or empty, without
	 * checking.
	 */
	private String postId = null;
	public String getPostId() {
		return this.postId;
	}
	public void setPostId(String postId) {
		this.postId = postId;
	}
			
}
