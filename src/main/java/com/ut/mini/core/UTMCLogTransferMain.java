/*
 * Receives log property maps through transferLog and onLogArrived, and takes online configuration
 * updates as a UTMCOnlineConfBiz subclass. Each instance holds the B01N19 configuration name and a
 * match flag, a whitelist strategier with its own lock object, a send-log delegate, and
 * initialization state with a separate lock. One singleton is created during class initialization.
 * Every method other than getInstance is native.
 */
package com.ut.mini.core;

import com.ali.fixHelper;
import com.ut.mini.core.esg.strategy.UTMCSimpleEventIDStrategier;
import com.ut.mini.core.onlineconf.core.UTMCOnlineConfBiz;

import java.util.List;
import java.util.Map;

public class UTMCLogTransferMain extends UTMCOnlineConfBiz implements UTMCSendLogDelegate.ISendLogListener {
	private final static String ONLINE_CONF_B01N19 = "B01N19";
	private boolean mIsDirectReturnWhenB01n19Match = false;
	
	private UTMCSimpleEventIDStrategier mWhiteListStrategier = null;
	private Object mAccessWhiteListStrategierLockObj = new Object(); 
	private volatile boolean mIsInitialized = false;
	
	private UTMCSendLogDelegate mSendLogDelegate  = null;
	
	/*****************************************************
	 *  Singleton Setting Goes Below
	 ****************************************************/
	private static UTMCLogTransferMain s_instance;

	// Registers the native method bodies before the singleton is created
	static {
		fixHelper.fixfunc(new int[]{5084, 5085, 5086, 5087, 5088, 5089});
		__clinit__();
	}
	
	private UTMCLogTransferMain() {
	}

	static void __clinit__() {
		s_instance = new UTMCLogTransferMain();
	}
	
	public static UTMCLogTransferMain getInstance() {
		return s_instance;
	}
	/**
	 * Though declared after the static block, this field is already set when __clinit__ constructs
	 * the singleton. Instance initializers run inside each constructor call, wherever they sit in
	 * the source.
	 */
	private Object mInitializeLockObj = new Object();
	
	public native void transferLog(Map<String, String> arg0);
	
	private native void _initialize();
	
	private native void _transferLog(Map<String, String> properties);

	@Override
	public native void onLogArrived(Map<String, String> logProperties);

	@Override
	public native List<String> returnRequiredConfigurationNameList();

	@Override
	public native void onConfigurationArrive(String arg0, String arg1);

}
