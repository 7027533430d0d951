/*
 * Stores per-section cache durations as plain integers and returns each one scaled by MINUTESENDS.
 * Setters take the stored unit, while getters return 60 times that value. Reading a field directly
 * gives the unscaled number; only the getter gives the scaled one.
 */
package com.gallafen.mall.mainpage.bean.keys;

public class CacheListBean {
    /**
     * This is an instance field, not a static one, so it can be changed per object, and every
     * getter uses that object's current value.
     */
    public int MINUTESENDS = 60; // 1分钟=60秒

    public int banner;
    public int message;
    public int goodsType;
    public int gameList;
    public int config;
    public int orderList;
    public int recomGoods;
    public int searchGameList;

    public int getBanner() {
        // For example, a banner value of 5 makes this return 300, and a stored 0 returns 0.
        return banner*MINUTESENDS;
    }

    public int getConfig() {
        return config*MINUTESENDS;
    }

    public int getGameList() {
        return gameList*MINUTESENDS;
    }

    public int getGoodsType() {
        return goodsType*MINUTESENDS;
    }

    public int getMessage() {
        return message*MINUTESENDS;
    }

    public int getOrderList() {
        return orderList*MINUTESENDS;
    }

    public int getRecomGoods() {
        return recomGoods*MINUTESENDS;
    }

    public int getSearchGameList() {
        return searchGameList*MINUTESENDS;
    }

    public void setBanner(int banner) {
        // Stores the value unscaled because getBanner applies the factor on read, so do not
        // pre-multiply the argument.
        this.banner = banner;
    }

    public void setConfig(int config) {
        this.config = config;
    }

    public void setGameList(int gameList) {
        this.gameList = gameList;
    }

    public void setGoodsType(int goodsType) {
        this.goodsType = goodsType;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public void setOrderList(int orderList) {
        this.orderList = orderList;
    }

    public void setRecomGoods(int recomGoods) {
        this.recomGoods = recomGoods;
    }

    public void setSearchGameList(int searchGameList) {
        this.searchGameList = searchGameList;
    }

    @Override
    public String toString() {
        return "CacheListBean{" +
                "banner=" + banner +
                ", message=" + message +
                ", goodsType=" + goodsType +
                ", gameList=" + gameList +
                ", config=" + config +
                ", orderList=" + orderList +
                ", recomGoods=" + recomGoods +
                ", searchGameList=" + searchGameList +
                ", MINUTESENDS=" + MINUTESENDS +
                '}';
    }
}
