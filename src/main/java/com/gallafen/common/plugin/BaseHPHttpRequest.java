/*
 * Forwards network requests and environment queries to the IHPHttpRequest registered under
 * PROXY_HTTP. Each method looks the proxy up again on every call, so a proxy registered later
 * takes effect at once. With no proxy, void calls do nothing and queries fall back to fixed
 * defaults.
 */
package com.gallafen.common.plugin;

import android.content.Context;

import com.gallafen.commonlibrary.DomainType;

import java.util.Map;

public class BaseHPHttpRequest extends BaseRequest implements IHPHttpRequest {

    @Override
    public void openNetSettingPage(Context context) {
        if(getProxy(HPRequestConstant.PROXY_HTTP) != null){
            ((IHPHttpRequest)getProxy(HPRequestConstant.PROXY_HTTP)).openNetSettingPage(context);
        }
    }

    /**
     * With no HTTP proxy registered the request is never sent and callBack is never invoked, so a
     * caller waiting on it gets no reply at all.
     */
    public void requestWithCallback(String url, DomainType domainType, boolean hase, String method, Map param, BaseCallback callBack){
        if(getProxy(HPRequestConstant.PROXY_HTTP) != null){
            ((IHPHttpRequest)getProxy(HPRequestConstant.PROXY_HTTP)).requestWithCallback(url,domainType,hase,method,param,callBack);
        }
    }

    @Override
    public void requestWithCallbackAndVersion(String url, DomainType domainType, boolean hase, String method, Map param, String version, BaseCallback callBack) {
        if(getProxy(HPRequestConstant.PROXY_HTTP) != null){
            ((IHPHttpRequest)getProxy(HPRequestConstant.PROXY_HTTP)).requestWithCallbackAndVersion(url,domainType,hase,method,param,version,callBack);
        }
    }

    @Override
    public boolean checkNetWork() {
        if(getProxy(HPRequestConstant.PROXY_HTTP) != null){
            return ((IHPHttpRequest)getProxy(HPRequestConstant.PROXY_HTTP)).checkNetWork();
        }
        // Reports no network when no proxy is present.
        return false;
    }

    @Override
    public String getNativeChatJsUrl(Context context) {
        if(getProxy(HPRequestConstant.PROXY_HTTP) != null){
            return ((IHPHttpRequest)getProxy(HPRequestConstant.PROXY_HTTP)).getNativeChatJsUrl(context);
        }
        // Returns null without a proxy; callers must check the result before building on the URL.
        return null;
    }

    @Override
    public boolean isTestEnvironment() {
        if(getProxy(HPRequestConstant.PROXY_HTTP) != null){
            return ((IHPHttpRequest)getProxy(HPRequestConstant.PROXY_HTTP)).isTestEnvironment();
        }
        // Without a proxy the defaults are not symmetric: this reports false and
        // isOnlineEnvironment reports true, so an unconfigured build behaves as online.
        return false;
    }

    @Override
    public boolean isOnlineEnvironment() {
        if(getProxy(HPRequestConstant.PROXY_HTTP) != null){
            return ((IHPHttpRequest)getProxy(HPRequestConstant.PROXY_HTTP)).isOnlineEnvironment();
        }
        // The online default applies only when no HTTP proxy is registered.
        return true;
    }

    @Override
    public void setCookies(String domain) {
        if(getProxy(HPRequestConstant.PROXY_HTTP) != null){
            ((IHPHttpRequest)getProxy(HPRequestConstant.PROXY_HTTP)).setCookies(domain);
        }
    }
}
