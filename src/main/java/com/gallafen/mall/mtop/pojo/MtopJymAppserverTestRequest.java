/*
 * Request object for the mtop.jym.appserver.test API at version 1.0, with both flags off by
 * default and no business parameters.
 */
package com.gallafen.mall.mtop.pojo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverTestRequest implements IMTOPDataObject{
	
	/**
	 * Instance fields, not static: a setter changes only this request object and leaves the
	 * defaults for new ones untouched.
	 */
	public String API_NAME = "mtop.jym.appserver.test";
	
	public String VERSION = "1.0";
	
	public boolean NEED_ECODE = false;
	
	public boolean NEED_SESSION = false;

	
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
