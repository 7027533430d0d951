/*
 * Process-wide singleton that resolves domains and HTTP addresses per DomainType by delegating to
 * the IHPDomainRequest registered under PROXY_DOMAIN. Both lookups return null until that proxy is
 * added to ProxyManager.
 */
package com.gallafen.common.plugin;

import com.gallafen.commonlibrary.DomainType;

public class BaseHPDomainRequest extends BaseRequest implements IHPDomainRequest{

    private static final String TAG = BaseHPDomainRequest.class.getSimpleName();

    private static BaseHPDomainRequest instance;

    private BaseHPDomainRequest(){

    }

    /**
     * Synchronized lazy creation, so concurrent first calls still share one instance.
     */
    public static synchronized BaseHPDomainRequest getInstance() {
        if(instance == null){
            instance = new BaseHPDomainRequest();
        }

        return instance;
    }

    @Override
    public String getDomain(DomainType type) {
        if(getProxy() != null){
            return ((IHPDomainRequest)getProxy()).getDomain(type);
        }
        return null;
    }

    @Override
    public String getHttpAddr(DomainType type) {
        if(getProxy() != null){
            return ((IHPDomainRequest)getProxy()).getHttpAddr(type);
        }
        return null;
    }

    /**
     * Overload that fixes the key to PROXY_DOMAIN and casts once. An object registered under that
     * key that is not an IHPDomainRequest throws ClassCastException here.
     */
    public IHPDomainRequest getProxy(){
        IHPDomainRequest proxy =  (IHPDomainRequest) super.getProxy(HPRequestConstant.PROXY_DOMAIN);
        return proxy;
    }
}
