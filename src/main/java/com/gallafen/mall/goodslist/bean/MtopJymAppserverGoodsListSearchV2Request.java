/*
 * Carries the input of the goods-list search call as an IMTOPDataObject: the endpoint name and
 * version, two flags, and the search filter, paging and sort values. Callers fill it through the
 * setters before use. Every filter and paging value is a String, so numeric values such as a page
 * index are passed as text.
 */
package com.gallafen.mall.goodslist.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *接口入参。
 */

public class MtopJymAppserverGoodsListSearchV2Request implements IMTOPDataObject {
		/**
		 * The endpoint name and version are instance fields with setters, so an instance can be
		 * pointed at another name or version after construction.
		 */
		private String API_NAME = "mtop.jym.appserver.goods.list.search.v2";

		private String VERSION = "2.0";

		private boolean NEED_ECODE = false;

		private boolean NEED_SESSION = true;

		private String uid = null;

		private String commonCondition = null;

		private String gameCondition = null;

		private String sortId = null;

		/**
		 * Paging values are kept as text: a caller asking for page 2 with 20 items sets "2" and
		 * "20".
		 */
		private String pageSize = null;

		private String page = null;

		private String keyword = null;

		private String extendCondition = null;

		private String categoryId = null;

		private String specialCondition = null;

		 /**
		  * The other filters start as null, but this one starts as an empty string, so a request
		  * that never sets it still holds a non-null value.
		  */
		 private String personalRecommend = "";

		public String getAPI_NAME() {
			return API_NAME;
		}

		public String getCategoryId() {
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

		public String getPage() {
			return page;
		}

		public String getPageSize() {
			return pageSize;
		}

		public String getPersonalRecommend() {
			return personalRecommend;
		}

		public String getSortId() {
			return sortId;
		}

		public String getSpecialCondition() {
			return specialCondition;
		}

		public String getUid() {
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
			API_NAME = aPI_NAME;
		}

		public void setCategoryId(String categoryId) {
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
			NEED_ECODE = nEED_ECODE;
		}

		public void setNEED_SESSION(boolean nEED_SESSION) {
			NEED_SESSION = nEED_SESSION;
		}

		public void setPage(String page) {
			this.page = page;
		}

		public void setPageSize(String pageSize) {
			this.pageSize = pageSize;
		}

		public void setPersonalRecommend(String personalRecommend) {
			this.personalRecommend = personalRecommend;
		}

		public void setSortId(String sortId) {
			this.sortId = sortId;
		}

		public void setSpecialCondition(String specialCondition) {
			this.specialCondition = specialCondition;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setVERSION(String vERSION) {
			VERSION = vERSION;
		}

}
