/*
 * Looks up the domain or the HTTP address for a DomainType through the BaseHPDomainRequest
 * singleton, with no caching or checks of its own.
 */
package com.gallafen.mall.tortemex.utils;

import com.gallafen.common.plugin.BaseHPDomainRequest;
import com.gallafen.commonlibrary.DomainType;

public class DomainsUtilPlugin {
    public static String getDomain(DomainType domainType){
        return BaseHPDomainRequest.getInstance().getDomain(domainType);
    }

    public static String getHttpAddr(DomainType domainType){
        return BaseHPDomainRequest.getInstance().getHttpAddr(domainType);
    }

}
