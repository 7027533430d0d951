/*
 * Request holder for publishing image content: besides the API name, version and flags, it carries
 * ten String fields describing the post, its images, goods and games. Each field is a plain getter
 * and setter pair with no checks, so values pass through exactly as the caller sets them.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityContentImagePublishRequest implements IMTOPDataObject{

	public MtopJymAppserverCommunityContentImagePublishRequest() {
	}
	/**
	 * Defaults here are NEED_ECODE false and NEED_SESSION true; each setter overwrites only this
	 * instance's value.
	 */
	private String API_NAME = "mtop.jym.appserver.community.content.image.publish";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = true;
	public String getAPI_NAME() {
		return API_NAME;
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
	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}
	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}
	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}
	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

		
	/**
	 * Every field starts as null, so any field the caller never sets stays null in the request.
	 */
	private String summary = null;
	public String getSummary() {
		return this.summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	private String goodsDetailUrl = null;
	public String getGoodsDetailUrl() {
		return this.goodsDetailUrl;
	}
	public void setGoodsDetailUrl(String goodsDetailUrl) {
		this.goodsDetailUrl = goodsDetailUrl;
	}
	
	/**
	 * Price is kept as a String and never parsed, so a value such as "12.50" stays the text
	 * "12.50".
	 */
	private String price = null;
	public String getPrice() {
		return this.price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	/**
	 * The list-named fields are single Strings; this class neither splits nor joins them, so any
	 * separator format is left to the caller.
	 */
	private String tagsList = null;
	public String getTagsList() {
		return this.tagsList;
	}
	public void setTagsList(String tagsList) {
		this.tagsList = tagsList;
	}
	
	private String title = null;
	public String getTitle() {
		return this.title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	private String gameIdList = null;
	public String getGameIdList() {
		return this.gameIdList;
	}
	public void setGameIdList(String gameIdList) {
		this.gameIdList = gameIdList;
	}
	
	private String imageList = null;
	public String getImageList() {
		return this.imageList;
	}
	public void setImageList(String imageList) {
		this.imageList = imageList;
	}
	
	private String goodsName = null;
	public String getGoodsName() {
		return this.goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	
	private String goodsIdList = null;
	public String getGoodsIdList() {
		return this.goodsIdList;
	}
	public void setGoodsIdList(String goodsIdList) {
		this.goodsIdList = goodsIdList;
	}
	
	private String imageIdList = null;
	public String getImageIdList() {
		return this.imageIdList;
	}
	public void setImageIdList(String imageIdList) {
		this.imageIdList = imageIdList;
	}
			
}
