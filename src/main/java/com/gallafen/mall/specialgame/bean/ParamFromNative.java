package com.gallafen.mall.specialgame.bean;

/**
 * What the app's own pages hand the special-game page (as JSON): the game, platform (pId) and its
 * name, category, server, sort order, the page it came from and the url of the list.
 */
public class ParamFromNative {
    private int gameId;
    private int pId;
    private String pName;
    private String goodTypeName;
    private long categoryId;
    private String categoryName;
    private String serverName;
    private String sortTypeName;
    private int sortValue;
    private boolean asc;
    private int from;
    private String url;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public String getpName() {
        return pName;
    }

    public String getGoodTypeName() {
        return goodTypeName;
    }

    public void setGoodTypeName(String goodTypeName) {
        this.goodTypeName = goodTypeName;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getSortTypeName() {
        return sortTypeName;
    }

    public int getSortValue() {
        return sortValue;
    }

    public boolean isAsc() {
        return asc;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
