package com.gallafen.mall.entity.home;

/** Posted on the event bus to close the page with this uuid (e.g. the one that asked for a login). */
public class CloseEventBean {
    private final String pageUuid;

    public CloseEventBean(String pageUuid) {
        this.pageUuid = pageUuid;
    }

    public String getPageUuid() {
        return pageUuid;
    }
}
