package com.gallafen.mall.user.bean;

import com.gallafen.commonlibrary.bean.BaseEventBusBean;

/**
 * The answer to a request for a page's real url: status 0 with the url, 3 when not logged in, any
 * other status when the request failed (e.g. 2 without network).
 */
public class TargetUrlBean extends BaseEventBusBean {
    private String targetUrl;

    public TargetUrlBean() {
    }

    public TargetUrlBean(int status) {
        super(status);
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public String toString() {
        return "TargetUrlBean{status=" + getStatus() + ", targetUrl='" + targetUrl + "'}";
    }
}
