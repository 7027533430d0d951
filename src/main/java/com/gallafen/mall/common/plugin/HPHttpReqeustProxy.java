/*
 * Implements IHPHttpRequest for plugins. It offers requests by path, DomainType, https flag,
 * method and params that report to a BaseCallback, plus a variant that also takes a version. It
 * also covers setting cookies, a chat script URL, opening network settings, a network check, and
 * test or online environment queries. All eight methods are native.
 */
package com.gallafen.mall.common.plugin;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.common.plugin.BaseCallback;
import com.gallafen.common.plugin.IHPHttpRequest;
import com.gallafen.commonlibrary.DomainType;

import java.util.Map;

public class HPHttpReqeustProxy implements IHPHttpRequest {
    private static final String TAG = "HPHttpReqeustProxy";

    static {
        fixHelper.fixfunc(new int[]{14761, 14762, 14763, 14764, 14765, 14766, 14767, 14768});
    }

    /**
     * params is a raw Map, so its key and value types are not checked at compile time.
     */
    @Override
    public native void requestWithCallback(String path, DomainType domain, boolean isHttps, String method, Map params, BaseCallback callback);

    /**
     * Takes the same arguments as requestWithCallback, with a version string inserted before the
     * callback.
     */
    @Override
    public native void requestWithCallbackAndVersion(String path, DomainType domain, boolean isHttps, String method, Map params, String version, BaseCallback callback);

    @Override
    public native void setCookies(String jsonString);

    @Override
    public native String getNativeChatJsUrl(Context context);

    @Override
    public native void openNetSettingPage(Context context);

    @Override
    public native boolean checkNetWork();

    @Override
    public native boolean isTestEnvironment();

    @Override
    public native boolean isOnlineEnvironment();
}
