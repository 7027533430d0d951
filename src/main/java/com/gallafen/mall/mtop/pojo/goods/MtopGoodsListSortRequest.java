/*
 * Carries one call to the sortV2.get category API with isHideSelection, selectId and categoryId as
 * parameters, beside the upper-case settings for API name, version, ecode and session. Its
 * parameter fields and defaults match MtopGoodsListOptionRequest; only the API name differs.
 */
package com.gallafen.mall.mtop.pojo.goods;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopGoodsListSortRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.category.sortV2.get";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	
	/**
	 * Held as a long rather than a boolean, and starts at 0.
	 */
	public long isHideSelection = 0L;
	
	public String selectId = null;
	
	/**
	 * Starts at 0 until setCategoryId or a direct write sets it.
	 */
	public long categoryId = 0L;
	
	
	
	 public String getAPI_NAME() {
		return API_NAME;
	 }
	 public long getCategoryId() {
		return categoryId;
	 }
	 public long getIsHideSelection() {
		return isHideSelection;
	 }
	 public String getSelectId() {
		return selectId;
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
	public void setIsHideSelection(long isHideSelection) {
		this.isHideSelection = isHideSelection;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		this.NEED_ECODE = nEED_ECODE;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		this.NEED_SESSION = nEED_SESSION;
	}
	public void setSelectId(String selectId) {
		this.selectId = selectId;
	}
	public void setVERSION(String vERSION) {
		this.VERSION = vERSION;
	}
	
	
	
	
}
