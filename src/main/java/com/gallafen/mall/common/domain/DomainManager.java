package com.gallafen.mall.common.domain;

import android.content.Context;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.mall.common.config.DomainsUtil;

/** The address (scheme and host) of each kind of server. */
public class DomainManager {

    public static String getDomain(Context context, DomainType type) {
        return DomainsUtil.getHttpsAddr(context, type);
    }
}
