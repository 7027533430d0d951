/*
 * Request object for the fandom latest-comments query: API name, version and flags, plus paging
 * parameters. Every field is public and also has a getter and setter pair. Unlike
 * FetchCommentRequest, it requires a session and starts with limit 0 and order null, so callers
 * must set both.
 */
package com.taobao.taolive.sdk.business.interact.comment;

import com.taobao.taolive.sdk.adapter.network.INetDataObject;

public class FetchCommentFandomRequest implements INetDataObject {
	public String API_NAME = "mtop.taobao.iliad.fandom.comment.query.latest";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = true;

	/**
	 * Stays 0 until set; getCommentFandom sets 20 per page.
	 */
	public long limit = 0;
	public String topic = null;
	/**
	 * Passed through unchanged from the caller and null until set.
	 */
	public String paginationContext = null;
	/**
	 * from and source are not set by FetchCommentBusiness, so they stay null unless another caller
	 * uses their setters.
	 */
	public String from = null;
	public String source = null;
	/**
	 * Null by default; getCommentFandom sets "asc", which FetchCommentRequest's own comment
	 * describes as earliest comments first.
	 */
	public String order = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public long getLimit() {
		return limit;
	}

	public void setLimit(long limit) {
		this.limit = limit;
	}

	public String getPaginationContext() {
		return paginationContext;
	}

	public void setPaginationContext(String paginationContext) {
		this.paginationContext = paginationContext;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

}
