/*
 * Request object for the paged recommended-goods call. The API name, version and flags sit beside
 * jymMeta, a game id and two paging numbers, all public fields with plain accessors. Setters store
 * values unchecked, so any parameter a caller never sets keeps its default.
 */
package com.gallafen.mall.mtop.pojo.home;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverHomeGetHomeRecommendGoodsListRequest implements IMTOPDataObject {

	public String API_NAME = "mtop.jym.appserver.home.getAlgoRecommendGoodsList";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = true;
	
	public String jymMeta = null;
	/**
	 * All three long parameters default to 0, and none of their setters rejects zero or negative
	 * values. For example, a caller that sets only page = 2 leaves gameId and pageSize at 0.
	 */
	public long gameId = 0L;
	public long pageSize = 0L;
	public long page = 0L;
	public String getAPI_NAME() {
		return this.API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {

		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return this.VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return this.NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return this.NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public long getGameId() {
		return gameId;
	}

	public void setGameId(long gameId) {
		this.gameId = gameId;
	}

	public String getJymMeta() {

		return this.jymMeta;
	}

	public void setJymMeta(String jymMeta) {
		this.jymMeta = jymMeta;
	}

	public long getPageSize() {
		return pageSize;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	public long getPage() {
		return page;
	}

	public void setPage(long page) {
		this.page = page;
	}

}
