/*
 * Builds the share-password request; unlike the other requests here its fields are private, so
 * getters expose them and only the three parameters have setters.
 */
package com.gallafen.mall.mtop.pojo.share;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for mtop.jym.appserver.share.password.create, version 1.0: a share password for the target url,
 * with its title, in a business scene.
 */
public class MtopSharePasswordCreateRequest implements IMTOPDataObject {
	private String API_NAME = "mtop.jym.appserver.share.password.create";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	/**
	 * NEED_SESSION is true, so the call carries the user's session.
	 */
	private boolean NEED_SESSION = true;

	/**
	 * All three parameters start null until set, and nothing here checks that they were set.
	 */
	private String bizScene = null;
	private String title = null;
	private String targetUrl = null;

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

	public String getBizScene() {
		return bizScene;
	}

	public void setBizScene(String bizScene) {
		this.bizScene = bizScene;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
