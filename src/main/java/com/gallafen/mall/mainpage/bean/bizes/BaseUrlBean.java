package com.gallafen.mall.mainpage.bean.bizes;

import com.gallafen.mall.mainpage.bean.keys.ValueBean;

/** The app's base domains: the comma-separated list of hosts resolved through HttpDNS. */
public class BaseUrlBean {
    private ValueBean domainList;

    public ValueBean getDomainList() {
        return domainList;
    }
}
