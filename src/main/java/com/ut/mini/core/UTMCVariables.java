/*
 * Keeps process-wide flags and values shared across the SDK: real-time debug state and its key,
 * online-config sync status, session properties, a debug sampling option, the 1010 auto-track
 * switch, an outside TTID, and host-package IMEI and IMSI. A single instance is built during class
 * initialization. All accessors are native.
 */
package com.ut.mini.core;

import com.ali.fixHelper;

import java.util.Map;

/**
 * 用来保存UT内部的全局公用变量;
 */
public class UTMCVariables {
	private boolean mIsRealTimeDebugging = false;
	private boolean mSyncOnlineConfStatus = false;
	
	private String mDebuggingKey = null;
	
	private Map<String, String> mSessionProperties = null;
	
	private boolean mDebugSamplingOption = false;
	
	//控制1010 UI自动曝光的开关，默认是false。
	private boolean mIs1010AutoTrackClosed = false;
		
	//外部TTID;
	private String mOutsideTTID=null;
	
	//插入式包的IMEI、IMSI;
	private String mHostPackageImei=null;
	private String mHostPackageImsi=null;
	private boolean mIsHostPackageImeiAndImsiRead=false;
	
	/*****************************************************
	 *  Singleton Setting Goes Below
	 ****************************************************/
	public static UTMCVariables s_instance = null;

	// Registers the native method bodies before the singleton is created
	static {
		fixHelper.fixfunc(new int[]{13945, 13946, 13947, 13948, 13949, 13950, 13951, 13952, 13953, 13954, 13955, 13956,
				13957, 13958, 13959, 13960, 13961, 13962, 13963, 13964});
		__clinit__();
	}

	/**
	 * This runs after the s_instance = null initializer because static initializers execute in
	 * textual order. If the field were declared below the static block, its null would overwrite
	 * the instance.
	 */
	static void __clinit__() {
		s_instance = new UTMCVariables();
	}

	/**
	 * s_instance is public and non-final, so this returns whatever value it currently holds, which
	 * need not be the one set by __clinit__.
	 */
	public static UTMCVariables getInstance() {
		return s_instance;
	}
	
    public native boolean isRealTimeDebug();
    
    public native void setDebugKey(String debugKey);

    public native String getDebugKey();

	public native boolean isSyncOnlineConfSuccess();

	public native void setSyncOnlineConfStatus(boolean isSyncSuccess);

	public native void setRealTimeDebugFlag();

	public native void resetRealTimeDebugFlag();

	public native void setSessionProperties(Map<String, String> sessionProperties);
	
	public native Map<String, String> getSessionProperties();

	/**
	 * Takes no argument and has no clearing counterpart in this class, unlike setRealTimeDebugFlag
	 * and resetRealTimeDebugFlag.
	 */
	public native void setDebugSamplingOption();

	public native boolean getDebugSamplingOption();
	
	public native void set1010AutoTrackClose();

	public native boolean is1010AutoTrackClosed();

    public native void setOutsideTTID(String outsideTTID);

	public native String getOutsideTTID();

	public native String getHostPackageImei();

	private native void _setHostPackageImei(String hostPackageImeil);

	public native String getHostPackageImsi();

	private native void _setHostPackageImsi(String hostPackageImsi);

	private native void _getHostPackageImeiAndImsi();
}
