/*
 * Carries one call to the filter.client.get category API, with categoryId as its only parameter.
 * Unlike the other requests here, NEED_SESSION starts true, and setNEED_SESSION can switch it off.
 */
package com.gallafen.mall.mtop.pojo.goods;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopServerClientRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.category.filter.client.get";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	/**
	 * True by default here, while the sibling request for filter.server.get defaults it to false.
	 */
	public boolean NEED_SESSION = true;
	
	/**
	 * Starts at 0 until it is set.
	 */
	public long categoryId = 0L;
	
	
	
	 public String getAPI_NAME() {
		return API_NAME;
	 }
	 public long getCategoryId() {
		return categoryId;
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
