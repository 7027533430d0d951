/*
 * Shared lookup: every request facade resolves its delegate by key from the ProxyManager
 * singleton.
 */
package com.gallafen.common.plugin;

public class BaseRequest {

    public IHPRequest getProxy(String key){
        IHPRequest proxy =  (IHPRequest) ProxyManager.getInstance().getProxy(key);
        return proxy;
    }
}
