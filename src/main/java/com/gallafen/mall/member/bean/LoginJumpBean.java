package com.gallafen.mall.member.bean;

/**
 * Where to go once the login the user was sent to succeeds: type 1 a web page (targetUrl), type 2
 * the detail page with a title and key word; pageUuid names the page to close afterwards.
 */
public class LoginJumpBean {
    private int type;
    private String key;
    private String pageTitle;
    private String targetUrl;
    private String pageUuid;
    private boolean whetherPullRefreshEnabled = true;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getPageUuid() {
        return pageUuid;
    }

    public void setPageUuid(String pageUuid) {
        this.pageUuid = pageUuid;
    }

    public boolean getWhetherPullRefreshEnabled() {
        return whetherPullRefreshEnabled;
    }

    public void setWhetherPullRefreshEnabled(boolean whetherPullRefreshEnabled) {
        this.whetherPullRefreshEnabled = whetherPullRefreshEnabled;
    }

    /** Forgets the pending jump once it was made. */
    public void clear() {
        type = 0;
        key = null;
        pageTitle = null;
        targetUrl = null;
        pageUuid = null;
        whetherPullRefreshEnabled = true;
    }
}
