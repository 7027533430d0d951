/*
 * Carries one call to the filter.server.get category API, sending clientId and categoryId beside
 * the upper-case settings for API name, version, ecode and session. Both ids start at 0.
 * NEED_SESSION starts false here, unlike the filter.client.get request, whose default is true.
 */
package com.gallafen.mall.mtop.pojo.goods;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopServerFilterRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.category.filter.server.get";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	
	/**
	 * Starts at 0 until setClientId or a direct write sets it.
	 */
	public long clientId = 0L;
	
	public long categoryId = 0L;
	
	
	
	 public String getAPI_NAME() {
		return API_NAME;
	 }
	 public long getCategoryId() {
		return categoryId;
	 }
	 public long getClientId() {
		return clientId;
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
		this.API_NAME = aPI_NAME;
	}
	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}
	public void setClientId(long clientId) {
		this.clientId = clientId;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		this.NEED_ECODE = nEED_ECODE;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		this.NEED_SESSION = nEED_SESSION;
	}
	public void setVERSION(String vERSION) {
		this.VERSION = vERSION;
	}
	
	
	
	
}
