/*
 * Request holder for publishing video content: next to the API name, version and flags, it carries
 * eleven String fields for the text, video, goods and games of the post. Every field is a bare
 * getter and setter pair, so values go out exactly as set, with no checks or conversions.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityContentVideoPublishRequest implements IMTOPDataObject{

	public MtopJymAppserverCommunityContentVideoPublishRequest() {
	}
	/**
	 * Defaults are NEED_ECODE false and NEED_SESSION true, the same as the image publish request;
	 * the setters overwrite them per instance.
	 */
	private String API_NAME = "mtop.jym.appserver.community.content.video.publish";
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
	 * All fields start as null, so any field left unset is null in the request.
	 */
	private String summary = null;
	public String getSummary() {
		return this.summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	private String videoCoverUrl = null;
	public String getVideoCoverUrl() {
		return this.videoCoverUrl;
	}
	public void setVideoCoverUrl(String videoCoverUrl) {
		this.videoCoverUrl = videoCoverUrl;
	}
	
	private String goodsDetailUrl = null;
	public String getGoodsDetailUrl() {
		return this.goodsDetailUrl;
	}
	public void setGoodsDetailUrl(String goodsDetailUrl) {
		this.goodsDetailUrl = goodsDetailUrl;
	}
	
	/**
	 * price stays a String and is never parsed, so a value like "9.90" is kept as that exact text.
	 */
	private String price = null;
	public String getPrice() {
		return this.price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	/**
	 * tagsList, gameIdList and goodsIdList are single Strings; this class does no splitting or
	 * joining, so their format is up to the caller.
	 */
	private String tagsList = null;
	public String getTagsList() {
		return this.tagsList;
	}
	public void setTagsList(String tagsList) {
		this.tagsList = tagsList;
	}
	
	/**
	 * This request has videoUploadId, videoCoverUrl and videoPlayUrl in place of the image
	 * request's imageList and imageIdList.
	 */
	private String videoUploadId = null;
	public String getVideoUploadId() {
		return this.videoUploadId;
	}
	public void setVideoUploadId(String videoUploadId) {
		this.videoUploadId = videoUploadId;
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
	
	private String videoPlayUrl = null;
	public String getVideoPlayUrl() {
		return this.videoPlayUrl;
	}
	public void setVideoPlayUrl(String videoPlayUrl) {
		this.videoPlayUrl = videoPlayUrl;
	}
			
}
