/*
 * Holds one game entry for a main page list: icons, name, promotional text, a link, nested goods
 * info, a top-pinning flag and a load status. Identity rests on gameId alone, shared by equals and
 * hashCode, so list diffing or set lookups treat entries with the same gameId as one even when
 * their other fields differ.
 */
package com.gallafen.mall.game.bean;

import com.gallafen.mall.common.enums.LoadStatusEnum;
import com.gallafen.mall.mainpage.bean.GoodsInfoBean;

public class GameBeanForMainPage {
    private int gameId;

    /**
     * 游戏图标
     */
    private String gameIcon;

    /**
     * 游戏小图标
     */
    private String smallIcon;

    private String gameName;

    /**
     * 广告语
     */
    private String activityMsg;

    /**
     * 商品信息
     */
    private String goodsMsg;

    /**
     * 商品链接
     */
    private String urlLink;

    private int gameType;

    /**
     * 商品信息
     */
    private GoodsInfoBean goodsInfo;
    /**
     * 置顶游戏标记 1置顶 0不置顶
     */
    private int isAdsTop;

    /**
     * Starts as LOADING for every new entry; it is left out of equals, hashCode and toString, so
     * changing it never changes an entry's identity or its logged text.
     */
    private LoadStatusEnum loadStatusEnum = LoadStatusEnum.LOADING;

    /**
     * Returns false for null or any object that is not a GameBeanForMainPage, then compares only
     * gameId.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof GameBeanForMainPage)) {
            return false;
        }
        GameBeanForMainPage newObj = (GameBeanForMainPage) obj;
        return gameId == newObj.gameId;
    }

    /**
     * Returns gameId directly, matching equals, so equal entries always hash alike.
     */
    @Override
    public int hashCode() {
        return gameId;
    }

    public String getActivityMsg() {
        return activityMsg;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public int getGameType() {
        return gameType;
    }

    public GoodsInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public String getGoodsMsg() {
        return goodsMsg;
    }

    public int getIsAdsTop() {
        return isAdsTop;
    }

    public LoadStatusEnum getLoadStatusEnum() {
        return loadStatusEnum;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public void setActivityMsg(String activityMsg) {
        this.activityMsg = activityMsg;
    }

    public void setGameIcon(String gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setGoodsInfo(GoodsInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void setGoodsMsg(String goodsMsg) {
        this.goodsMsg = goodsMsg;
    }

    public void setIsAdsTop(int isAdsTop) {
        this.isAdsTop = isAdsTop;
    }

    public void setLoadStatusEnum(LoadStatusEnum loadStatusEnum) {
        this.loadStatusEnum = loadStatusEnum;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }

    /**
     * Labels the output "GameBean" and prints gameType inside quotes even though it is an int; the
     * load status is not printed.
     */
    @Override
    public String toString() {
        return "GameBean{" +
                "gameId=" + gameId +
                ", gameIcon='" + gameIcon + '\'' +
                ", smallIcon='" + smallIcon + '\'' +
                ", gameName='" + gameName + '\'' +
                ", activityMsg='" + activityMsg + '\'' +
                ", goodsMsg='" + goodsMsg + '\'' +
                ", urlLink='" + urlLink + '\'' +
                ", gameType='" + gameType + '\'' +
                ", goodsInfo=" + goodsInfo +
                ", isAdsTop=" + isAdsTop +
                '}';
    }
}
