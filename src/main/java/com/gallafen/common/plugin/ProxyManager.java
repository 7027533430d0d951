/*
 * Singleton registry mapping string keys to IHPRequest implementations. Request facades read from
 * it on every call, so a proxy takes effect as soon as it is added.
 */
package com.gallafen.common.plugin;

import java.util.HashMap;
import java.util.Map;

public class ProxyManager {

    private Map<String, IHPRequest> proxies = new HashMap<String, IHPRequest>();

    private ProxyManager(){

    }

    private static ProxyManager instance;

    public static ProxyManager getInstance() {
        if(instance == null){
            instance = new ProxyManager();
        }
        return instance;
    }

    /**
     * put replaces any proxy already stored under the same key, so the last registration wins.
     */
    public void addProxy(String key, IHPRequest value){
        proxies.put(key,value);
    }

    /**
     * Returns null for a key that was never registered, which every facade checks before
     * delegating.
     */
    public IHPRequest getProxy(String key){
        return proxies.get(key);
    }
}
