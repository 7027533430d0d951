/*
 * Request holder for the oftenVisitGame call; it has no business parameters, only the API name,
 * version and two flags.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityGameOftenVisitGameRequest implements IMTOPDataObject{

	public MtopJymAppserverCommunityGameOftenVisitGameRequest() {
	}
	private String API_NAME = "mtop.jym.appserver.community.game.oftenVisitGame";
	private String VERSION = "1.0";
	/**
	 * NEED_ECODE defaults to true here, the only request in this set that does; NEED_SESSION is
	 * true as well.
	 */
	private boolean NEED_ECODE = true;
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
