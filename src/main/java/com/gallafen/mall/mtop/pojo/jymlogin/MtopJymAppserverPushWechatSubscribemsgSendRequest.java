/*
 * Request object for sending a WeChat subscribe message. It carries the API name, version and
 * flags plus a single numeric scene parameter. Its result comes back in the matching response
 * wrapper, whose payload type declares no fields.
 */
package com.gallafen.mall.mtop.pojo.jymlogin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverPushWechatSubscribemsgSendRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.push.wechat.subscribemsg.send";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = true;

	/**
	 * Defaults to 0 if never set, and setScene accepts any long without checking it.
	 */
	public long scene = 0L;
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

	public long getScene() {
		return this.scene;
	}

	public void setScene(long scene) {

		this.scene = scene;
	}

}
