/*
 * Request body for the margin user.marginpackage.isopen call, version 1.0, which asks about one
 * package through its long packageId. Unlike the other requests in this set, both flags default to
 * true.
 */
package com.gallafen.mall.mtop.pojo.margin;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverMarginUserMarginpackageIsopenRequest implements IMTOPDataObject {

	// 接口名称
	public String API_NAME = "mtop.jym.appserver.margin.user.marginpackage.isopen";

	// 版本号
	public String VERSION = "1.0";

	// 是否需要加密
	public boolean NEED_ECODE = true;

	// 是否需要Session
	public boolean NEED_SESSION = true;

	/**
	 * This defaults to 0, and a primitive long cannot tell that apart from an id that was never
	 * set.
	 */
	public long packageId = 0;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public long getPackageId() {
		return packageId;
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

	public void setPackageId(long packageId) {
		this.packageId = packageId;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}
}
