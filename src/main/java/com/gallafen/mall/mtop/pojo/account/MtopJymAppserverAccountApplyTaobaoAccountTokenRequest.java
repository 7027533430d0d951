/*
 * Request object for the token-application account API named in API_NAME, version 1.0, with no
 * parameters and NEED_ECODE and NEED_SESSION both defaulting to true.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountApplyTaobaoAccountTokenRequest implements IMTOPDataObject{
	
	public String API_NAME = "mtop.jym.appserver.account.applyTaobaoAccountToken";
	
	public String VERSION = "1.0";
	
	/**
	 * Defaults to true here, as in every account request; setNEED_ECODE(false) changes only this
	 * object.
	 */
	public boolean NEED_ECODE = true;
	
	public boolean NEED_SESSION = true;

	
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
	

	public void setAPI_NAME(String aPI_NAME) {
		API_NAME = aPI_NAME;
	}
	

	public void setNEED_ECODE(boolean nEED_ECODE) {
		NEED_ECODE = nEED_ECODE;
	}
	

	public void setNEED_SESSION(boolean nEED_SESSION) {
		NEED_SESSION = nEED_SESSION;
	}
	

	public void setVERSION(String vERSION) {
		VERSION = vERSION;
	}

}
