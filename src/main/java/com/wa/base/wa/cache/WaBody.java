/*
 * Carries one record's body key-value map, session values, temporary body, token and pseudo-key
 * mode flag, all read and written through native methods. WaCacheConfig.filterConfig reads
 * getBody, isBodyInited, isTmpBodyInited and isPesudoKeyMode to decide which keys still have to be
 * collected.
 */
package com.wa.base.wa.cache;

import com.ali.fixHelper;

import java.util.HashMap;

public class WaBody {
	private HashMap<String, String> mBody;
	private HashMap<String, String> mSessionValue;
	private WaTmpBody mTmpBody;
	private String mToken;
	/**
	 * Starts false; when true, filterConfig asks for the forced aggregate body keys instead of the
	 * forced body keys.
	 */
	private boolean mIsPesudoKeyMode = false;

	static {
		fixHelper.fixfunc(new int[]{8138, 8139, 8140, 8141, 8142, 8143, 8144, 8145, 8146, 8147, 8148, 8149});
	}
	
	public native HashMap<String, String> getBody();
	public native boolean isBodyInited();
	public native boolean isTmpBodyInited();
	public native boolean isEmpty();
	public native HashMap<String, String> getSessionValue();
	public native void setSessionValue(HashMap<String, String> sessionValue);
	public native WaTmpBody getTmpBody();
	public native String getToken(String keyFromAN);
	public native void setToken(String token);
	public native String getLogString(long updateTime, String waCategory);
	public native boolean isPesudoKeyMode();
	public native void setPesudoKeyMode(boolean isPesudoKeyMode);
}
