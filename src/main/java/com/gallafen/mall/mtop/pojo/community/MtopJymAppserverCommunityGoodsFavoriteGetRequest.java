/*
 * Request object for a paged fetch of a user's favorited goods. It pairs fixed call settings
 * (operation name, version and two flags, both true by default) with three long parameters: uid,
 * pageSize and page.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityGoodsFavoriteGetRequest implements IMTOPDataObject{
	/**
	 * The field is not static, so setAPI_NAME replaces the name on this instance only and other
	 * requests of this class keep the default.
	 */
	private String API_NAME = "mtop.jym.appserver.community.goods.favorite.get";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = true;
	private boolean NEED_SESSION = true;
	/**
	 * uid, pageSize and page all start at 0, and no setter checks sign or range, so an unset or
	 * negative value is kept as is.
	 */
	private long uid = 0L;
	private long pageSize = 0L;
	private long page = 0L;

	public long getPage() {
		return this.page;
	}

	public long getPageSize() {
		return this.pageSize;
	}

	public long getUid() {
		return this.uid;
	}

	public void setPage(long page) {
		this.page = page;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getAPI_NAME() {
		return this.API_NAME;
	}

	public String getVERSION() {
		return this.VERSION;
	}

	public boolean isNEED_ECODE() {
		return this.NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return this.NEED_SESSION;
	}

	public void setAPI_NAME(String apiName) {
		this.API_NAME = apiName;
	}

	public void setNEED_ECODE(boolean needEcode) {
		this.NEED_ECODE = needEcode;
	}

	public void setNEED_SESSION(boolean needSession) {
		this.NEED_SESSION = needSession;
	}

	public void setVERSION(String version) {
		this.VERSION = version;
	}
}
