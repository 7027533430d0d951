/*
 * Network operations supplied by the proxy registered under PROXY_HTTP. Request results come back
 * through BaseCallback, and the remaining methods report network and environment state.
 */
package com.gallafen.common.plugin;

import android.content.Context;

import com.gallafen.commonlibrary.DomainType;

import java.util.Map;

public interface IHPHttpRequest extends IHPRequest {

    /**
     * Results arrive asynchronously through callBack rather than as a return value.
     */
    void requestWithCallback(String url, DomainType domainType, boolean hase, String method, Map param, BaseCallback callBack);

    void requestWithCallbackAndVersion(String url, DomainType domainType, boolean hase, String method, Map param, String version, BaseCallback callBack);

    boolean checkNetWork();

    void openNetSettingPage(Context applicationContext);

    String getNativeChatJsUrl(Context context);

    boolean isTestEnvironment();

    boolean isOnlineEnvironment();

    void setCookies(String domain);
}
