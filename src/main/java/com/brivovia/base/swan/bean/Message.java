/*
 * Parses a push message JSON object into a plain bean holding five text fields and an optional map
 * of extra string values.
 */
package com.brivovia.base.swan.bean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Message {
	
	private String url;
	private String sound;
	private String ticker;
	private String title;
	private String text;
	private Map<String, String> exts;
	
	/**
	 * Returns null for null input. optString turns each missing text key into an empty string,
	 * while exts stays null unless "exts" is a non-empty JSON object; a non-object value makes
	 * optJSONObject return null and is skipped.
	 */
	public static Message from(JSONObject jsonObject) throws JSONException {
		if(null==jsonObject){
			return null;
		}
		Message message = new Message();
		message.setUrl(jsonObject.optString("url"));
		message.setSound(jsonObject.optString("sound"));
		message.setText(jsonObject.optString("text"));
		message.setTicker(jsonObject.optString("ticker"));
		message.setTitle(jsonObject.optString("title"));
		if(null!=jsonObject.opt("exts")){
			JSONObject json = jsonObject.optJSONObject("exts");
			if(null != json && json.length() > 0){
				Iterator<String> iterator = json.keys();
				Map<String, String> map = new HashMap<String, String>();
				while (iterator.hasNext()) {
					String key = iterator.next();
					// getString renders non-string values such as numbers as text, so every extra
					// arrives as a String; its JSONException propagates to the caller.
					String value = json.getString(key);
					map.put(key, value);
				}
				message.setExts(map);
			}			
		}
		return message;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getTicker() {
		return ticker;
	}

	public void setTicker(String ticker) {
		this.ticker = ticker;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Map<String, String> getExts() {
		return exts;
	}

	public void setExts(Map<String, String> exts) {
		this.exts = exts;
	}

	@Override
	public String toString() {
		return "Message [url=" + url + ", sound=" + sound + ", ticker="
				+ ticker + ", title=" + title + ", text=" + text + ", exts="
				+ exts + "]";
	}

}
