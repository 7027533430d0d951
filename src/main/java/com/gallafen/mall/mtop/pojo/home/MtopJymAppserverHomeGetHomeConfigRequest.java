/*
 * Request object for the home configuration call, holding the API name, version and two flags as
 * public fields beside two string parameters, jymMeta and personalRecommend. Each value can be
 * written directly or through its accessor, and both routes reach the same field with no check or
 * copy in between.
 */
package com.gallafen.mall.mtop.pojo.home;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverHomeGetHomeConfigRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.home.getAlgoHomeConfig";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = true;
	
	public String jymMeta = null;
	/**
	 * Starts as an empty string, while jymMeta starts as null.
	 */
	public String personalRecommend = "";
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
	
	public String getJymMeta() {

		return this.jymMeta;
	}

	public void setJymMeta(String jymMeta) {
		this.jymMeta = jymMeta;
	}

	/**
	 * The accessor pair is named recommendState but reads and writes personalRecommend, so code
	 * that goes by accessor names sees a different property name than the field.
	 */
	public String getRecommendState() {
		return personalRecommend;
	}
	public void setRecommendState(String recommendState) {
		this.personalRecommend = recommendState;
	}
}
