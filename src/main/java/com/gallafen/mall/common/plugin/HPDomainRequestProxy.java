/*
 * Implements IHPDomainRequest with two native lookups, getDomain and getHttpAddr, each keyed by a
 * DomainType value.
 */
package com.gallafen.mall.common.plugin;

import com.ali.fixHelper;
import com.gallafen.common.plugin.IHPDomainRequest;
import com.gallafen.commonlibrary.DomainType;

public class HPDomainRequestProxy implements IHPDomainRequest {
    static {
        fixHelper.fixfunc(new int[]{2322, 2323});
    }

    @Override
    public native String getDomain(DomainType clazz);

    @Override
    public native String getHttpAddr(DomainType domainType);
}
