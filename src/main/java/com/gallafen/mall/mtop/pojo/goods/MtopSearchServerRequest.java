/*
 * Describes a paged server search: its fields carry the call's name and version, its two flags and
 * the search parameters.
 */
package com.gallafen.mall.mtop.pojo.goods;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for one page of a category's game servers, optionally filtered by a keyword.
 */
public class MtopSearchServerRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.category.filter.server.getByCondition";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;

	/**
	 * Defaults are categoryId 0, no keyword and a page of 20 starting at page 1; the setters
	 * change them before sending.
	 */
	public long categoryId = 0L;
	public String keyword = null;
	public int page = 1;
	public int pageSize = 20;

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setPage(int page) {
		this.page = page;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
