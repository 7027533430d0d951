/*
 * Request body for the margin newBusiness.url call, version 1.0, with a single packageIdList
 * field. Both flags default to false.
 */
package com.gallafen.mall.mtop.pojo.margin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverMarginNewBusinessUrlRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.margin.newBusiness.url";

	public String VERSION = "1.0";

	public boolean NEED_ECODE = false;

	public boolean NEED_SESSION = false;

	/**
	 * Although named as a list, this is a single String, so several ids would have to be joined
	 * into one text value first. It defaults to null.
	 */
	public String packageIdList = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public String getPackageIdList() {
		return packageIdList;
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

	public void setPackageIdList(String packageIdList) {
		this.packageIdList = packageIdList;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}
}
