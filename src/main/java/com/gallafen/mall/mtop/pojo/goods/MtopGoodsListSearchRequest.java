/*
 * Carries one call to the goods.list.search API. The upper-case fields hold the API name, the
 * version, and the ecode and session flags. The other public fields hold the search parameters:
 * uid, categoryId, keyword, paging, sort and four condition strings. Every numeric field starts at
 * 0 and every string at null, and nothing here validates or combines them, so a caller must set
 * the ones the search needs.
 */
package com.gallafen.mall.mtop.pojo.goods;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopGoodsListSearchRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.goods.list.search";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	
	public long uid = 0L;
	
	/**
	 * Carried as a single string whose format is not built or checked here; the same holds for
	 * gameCondition, extendCondition and specialCondition.
	 */
	public String commonCondition = null;
	
	public String gameCondition = null;
	
	public long sortId = 0L;
	
	/**
	 * Starts at 0, so a caller that skips setPageSize leaves the page size at 0.
	 */
	public long pageSize = 0L;
	
	/**
	 * Starts at 0; nothing here says whether page numbering starts at 0 or 1.
	 */
	public long page = 0L;
	
	public String keyword = null;
	
	public String extendCondition = null;
	
	public long categoryId = 0L;
	
	public String specialCondition = null;
	
	
	
	 public String getAPI_NAME() {
		return API_NAME;
	 }
	 public long getCategoryId() {
		return categoryId;
	 }
	 public String getCommonCondition() {
		return commonCondition;
	 }
	 public String getExtendCondition() {
		return extendCondition;
	 }
	 public String getGameCondition() {
		return gameCondition;
	 }
	 public String getKeyword() {
		return keyword;
	 }
	 public long getPage() {
		return page;
	 }
	 public long getPageSize() {
		return pageSize;
	 }
	 public long getSortId() {
		return sortId;
	 }
	 public String getSpecialCondition() {
		return specialCondition;
	 }
	 public long getUid() {
		return uid;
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
	public void setCommonCondition(String commonCondition) {
		this.commonCondition = commonCondition;
	}
	public void setExtendCondition(String extendCondition) {
		this.extendCondition = extendCondition;
	}
	public void setGameCondition(String gameCondition) {
		this.gameCondition = gameCondition;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setNEED_ECODE(boolean nEED_ECODE) {
		this.NEED_ECODE = nEED_ECODE;
	}
	public void setNEED_SESSION(boolean nEED_SESSION) {
		this.NEED_SESSION = nEED_SESSION;
	}
	public void setPage(long page) {
		this.page = page;
	}
	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}
	public void setSortId(long sortId) {
		this.sortId = sortId;
	}
	public void setSpecialCondition(String specialCondition) {
		this.specialCondition = specialCondition;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public void setVERSION(String vERSION) {
		this.VERSION = vERSION;
	}
	
	
	
	
}
