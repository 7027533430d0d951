/*
 * Carries one call to the promotion.firstV2.get category API. Beside the upper-case call settings,
 * it holds isHideSelection, selectId, rootId and relateId as parameters. Each has a default that
 * stands until a setter or a direct write replaces it.
 */
package com.gallafen.mall.mtop.pojo.goods;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopGameCategoryRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.category.promotion.firstV2.get";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	
	/**
	 * Held as a long rather than a boolean, and 0 by default.
	 */
	public long isHideSelection = 0L;
	
	public String selectId = null;
	
	/**
	 * Unlike the other numeric fields here, it defaults to 1 rather than 0.
	 */
	public long rootId = 1L;
	
	/**
	 * Null until set, like selectId.
	 */
	public String relateId = null;
	
	
	
	 public String getAPI_NAME() {
		return API_NAME;
	 }
	 public long getIsHideSelection() {
		return isHideSelection;
	 }
	 public String getRelateId() {
		return relateId;
	 }
	 public long getRootId() {
		return rootId;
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
	public void setIsHideSelection(long isHideSelection) {
		this.isHideSelection = isHideSelection;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		this.NEED_ECODE = nEED_ECODE;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		this.NEED_SESSION = nEED_SESSION;
	}
	public void setRelateId(String relateId) {
		this.relateId = relateId;
	}
	public void setRootId(long rootId) {
		this.rootId = rootId;
	}
	public void setSelectId(String selectId) {
		this.selectId = selectId;
	}
	public void setVERSION(String vERSION) {
		this.VERSION = vERSION;
	}
	
	
	
	
}
