/*
 * Carries the filters read from a web goods-list url to the special-game page: game, platform,
 * category, server, sort value and the url itself. The game, platform, category, server, sort
 * value and url can be set, while the names and the asc flag can only be read. Those read-only
 * fields hold Java's defaults (null, false) unless they are filled some other way.
 */
package com.gallafen.mall.specialgame.bean;

/**
 * What a goods-list url of the web site names: game, platform (pId) or category, server and sort
 * order, and the url itself.
 */
public class ParamFromWeb {
    private int gameId;
    private int pId;
    /**
     * A long, unlike the int game and platform ids.
     */
    private long categoryId;
    private String serverName;
    /**
     * Stays 0 until setSortValue is called.
     */
    private int sortValue;
    private String url;
    private String pName;
    private String categoryName;
    private String sortTypeName;
    private boolean asc;

    public int getpId() {
        return pId;
    }

    public String getUrl() {
        return url;
    }

    public String getpName() {
        return pName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getSortTypeName() {
        return sortTypeName;
    }

    public boolean isAsc() {
        return asc;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getSortValue() {
        return sortValue;
    }

    public void setSortValue(int sortValue) {
        this.sortValue = sortValue;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
