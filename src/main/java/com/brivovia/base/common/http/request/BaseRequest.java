/*
 * A request envelope that toString serializes to JSON under the keys client, format, id, v, data,
 * encrypt and sign. client is embedded by parsing its own toString output, and the data map is
 * wrapped as a JSONObject.
 */
package com.brivovia.base.common.http.request;

import com.brivovia.base.common.util.json.JSONable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * 默认网络请求参数
 */
public class BaseRequest implements JSONable {

	public Client client;
	
	/** 数据格式，默认为JSON */
	public String format = "json";
	/**
	 * 标识
	 */
	public String id;
	/**
	 * 版本号， 默认为1.0
	 */
	public String v = "1.0";
	
	/**
	 * 请求的数据
	 */
	public Map<String, Object> data;
	
	/**
	 * 请求参数加密后的密文
	 */
	public String encrypt;
	/**
	 * 数据签名
	 */
	public String sign;
	
	
	public BaseRequest(Client client) {
		this.client = client;
	}
	
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		try {
			// JSONObject.put with a null value removes the key, so null fields are left out of the
			// output instead of being written as null.
			json.put("client", null == client ? null : new JSONObject(client.toString()));
			json.put("format", format);
			json.put("id", id);
			json.put("v", v);
			json.put("data", null == data ? null : new JSONObject(data));
			json.put("encrypt", encrypt);
			json.put("sign", sign);
		} catch (JSONException e) {
			// A JSONException is printed, and the text of the keys put so far is still returned.
			e.printStackTrace();
		}
		return json.toString();
	}
}
