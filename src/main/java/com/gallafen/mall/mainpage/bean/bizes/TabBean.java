package com.gallafen.mall.mainpage.bean.bizes;

/**
 * One tab of the home screen's tab bar: id (1000 home, 1002 seller, 1003 mine, 1004/1008 web,
 * 1006 message), name, icons by url or local drawable, the page url of a web tab, jump type.
 */
public class TabBean {
    private int tabId;
    private String tabName;
    private String imgUrl;
    private String selectImgUrl;
    private int localImgUrl;
    private int localSelectImgUrl;
    private String url;
    private int jumpType;

    public TabBean() {
    }

    public TabBean(int tabId, String tabName, int localImgUrl, int localSelectImgUrl) {
        this.tabId = tabId;
        this.tabName = tabName;
        this.localImgUrl = localImgUrl;
        this.localSelectImgUrl = localSelectImgUrl;
    }

    public int getTabId() {
        return tabId;
    }

    public String getTabName() {
        return tabName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSelectImgUrl() {
        return selectImgUrl;
    }

    public int getLocalImgUrl() {
        return localImgUrl;
    }

    public void setLocalImgUrl(int localImgUrl) {
        this.localImgUrl = localImgUrl;
    }

    public int getLocalSelectImgUrl() {
        return localSelectImgUrl;
    }

    public void setLocalSelectImgUrl(int localSelectImgUrl) {
        this.localSelectImgUrl = localSelectImgUrl;
    }

    public String getUrl() {
        return url;
    }

    public int getJumpType() {
        return jumpType;
    }
}
