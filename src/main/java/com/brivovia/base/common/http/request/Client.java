/*
 * Device and app details that toString serializes to a flat JSON object, each public field under a
 * key with the same name; ex is nested as a JSONObject.
 */
package com.brivovia.base.common.http.request;

import com.brivovia.base.common.util.json.JSONable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 客户端信息，存放与客户端相关的参数
 */
public class Client implements JSONable {

	/**
	 * SDK版本
	 */
	public String ver;
	
	/**
	 * APP编号,可以为NULL
	 */
	public Long appKey;
	
	/**
	 * 应用或游戏版本
	 */
	public String apiVer;
	
	/**
	 * 渠道包编号
	 */
	public String ttid;
	
	/**
	 * 用户别名
	 */
	public String userAlias;
	/**
	 * 终端操作系统
	 */
	public String os;
	
	/**
	 * 调用者参数
	 */
	public String caller;
	/**
	 * 手机IMEI号
	 */
	public String imei;
	
	/**
	 * 当前时间
	 */
	public Long appTime;
	
	/**
	 * 手机制式
	 */
	public String dt;
	
	/**
	 * 手机品牌
	 */
	public String brand;
	
	/**
	 * 手机型号
	 */
	public String model;
	
	/**
	 * 扩展字段
	 */
	public Map<String, Object> ex;
	
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			// put with a null value drops the key, so unset fields do not appear. For example, a
			// Client with only os set to "android" gives {"os":"android"}.
			json.put("ver", ver);
			json.put("appKey", appKey);
			json.put("apiVer", apiVer);
			json.put("ttid", ttid);
			json.put("userAlias", userAlias);
			json.put("os", os);
			json.put("caller", caller);
			json.put("imei", imei);
			json.put("appTime", appTime);
			json.put("dt", dt);
			json.put("brand", brand);
			json.put("model", model);
			json.put("ex", null == ex ? null : new JSONObject(ex));
		} catch (JSONException e) {
			// On a JSONException the keys put so far are still returned as text.
			e.printStackTrace();
		}
		return json.toString();
	}
}
