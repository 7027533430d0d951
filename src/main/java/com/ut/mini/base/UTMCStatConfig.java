/*
 * Holds SDK-wide environment settings in one process-wide instance: the Android context and
 * application, app key, channel, app version, user nick and user id with separate long-login
 * copies, a security-support flag, a request-authentication hook, build info and an old-device
 * flag. The static initializer builds the instance once, and getInstance hands it out. Every
 * getter and setter is declared native, so no Java body here reads or writes the private fields,
 * and callers share this state only through those native methods.
 */
package com.ut.mini.base;

import android.app.Application;
import android.content.Context;

import com.ali.fixHelper;
import com.ut.mini.core.sign.IUTRequestAuthentication;

/**
 * 
 * SDK环境相关配置
 */
public class UTMCStatConfig {

	private Context mContext = null;
	private String mAppkey = null;
	private String mChannel = null;
	
	private String mUsernick = null;
	private String mLUsernick = null; // Long Login Username
	
	private String mUserid = null;
	private String mLUserid = null; // Long Login UserId
	
	private boolean mIsSecuritySDKSupportOn = false;
	private Application mApplication = null;
	private String mAppVersion = null;
	//应用自定义鉴权接口实例;
	private IUTRequestAuthentication mRequestAuthenticationInstance=null;
	//register ActivityLifecircleCallbacks
	private boolean mRegisterActivityLifecircleCallbacks=false;
	//编译信息
	private IUTMCBuildInfo mBuildInfo=null;
	//是否只作为老设备
	private boolean mIsOldDevice = false;

	/*****************************************************
	 *  Singleton Setting Goes Below
	 ****************************************************/
	private static UTMCStatConfig s_instance;

	// Registers the native method bodies before the singleton is created
	static {
		fixHelper.fixfunc(new int[]{11824, 11825, 11826, 11827, 11828, 11829, 11830, 11831, 11832, 11833, 11834, 11835,
				11836, 11837, 11838, 11839, 11840, 11841, 11842, 11843, 11844, 11845, 11846, 11847, 11848, 11849});
		__clinit__();
	}

	/**
	 * Called only from the static block, once per class load. The constructor it invokes leaves
	 * every field at its declared null or false value.
	 */
	static void __clinit__() {
		s_instance = new UTMCStatConfig();
	}
	
	private UTMCStatConfig() {
		
	}
	
	/**
	 * Returns the instance set by __clinit__. The JVM finishes the static block before this method
	 * first runs on another thread, so such callers never see null.
	 */
	public static UTMCStatConfig getInstance() {
		return s_instance;
	}

	public native String getLongLoginUsernick();

	private native void _setUsernick(String usernick) ;

	public native String getLongLoingUserid();

	private native void _setUserid(String userid) ;

	public native Context getContext() ;

	public native void setContext(Context context);

	public native String getAppkey();

	public native String getChannel();

	public native void setChannel(String channel);

	public native String getUsernick();

	public native void updateUserAccount(String usernick,String userId);

	private native void _ActiveTransder();

	public native String getUserid();

	public native boolean isSecuritySDKSupportOn();

	public native void turnOnSecuritySDKSupport(String appSecret);

	public native Application getAppApplicationInstance();
	
	public native void setAppApplicationInstance(Application app);

	public native void turnOnDebug();
	
	public native String getAppVersion();

	public native void setAppVersion(String appVersion);

	public native IUTRequestAuthentication getRequestAuthenticationInstance();

	public native void setRequestAuthenticationInstance(
			IUTRequestAuthentication authentication);
	
    private native void _regActivityLifecircleCallbacks();

	public native IUTMCBuildInfo getBuildInfo();

	public native boolean isOldDevice();

	public native void setIsOldDevice(boolean isOldDevice);
}
