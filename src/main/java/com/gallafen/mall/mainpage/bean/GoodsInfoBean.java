/*
 * Groups the data for one home-page block: left and right button labels and links, a page type, a
 * game id and the GoodsBean entries to scroll. Fields are set through plain setters with no
 * checks, so goodsList and every String may be null. The list is stored and returned by reference,
 * not copied.
 */
package com.gallafen.mall.mainpage.bean;

import java.util.ArrayList;

public class GoodsInfoBean {

    //点击跳转
    private String leftButtonLink;
    //购买游戏或购买账号
    private String leftButtonName;
    //二手信息
    private String rightButtonLink;
    private String rightButtonName;
    //页面类型(1:H5、2:app原生、3:小程序)
    private int pageType;
    //跑马灯数据
    private ArrayList<GoodsBean> goodsList;
    //游戏id，热门游戏点击上报
    private int gameId;

    public int getGameId() {
        return gameId;
    }

    public ArrayList<GoodsBean> getGoodsList() {
        return goodsList;
    }

    public String getLeftButtonLink() {
        return leftButtonLink;
    }

    public String getLeftButtonName() {
        return leftButtonName;
    }

    public int getPageType() {
        return pageType;
    }

    public String getRightButtonLink() {
        return rightButtonLink;
    }


    public String getRightButtonName() {
        return rightButtonName;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGoodsList(ArrayList<GoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public void setLeftButtonLink(String leftButtonLink) {
        this.leftButtonLink = leftButtonLink;
    }

    public void setLeftButtonName(String leftButtonName) {
        this.leftButtonName = leftButtonName;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setRightButtonLink(String rightButtonLink) {
        this.rightButtonLink = rightButtonLink;
    }

    public void setRightButtonName(String rightButtonName) {
        this.rightButtonName = rightButtonName;
    }

    @Override
    public String toString() {
        // gameId is not printed, and goodsList prints through each GoodsBean's own toString.
        return "GoodsInfoBean{" + "leftButtonName='" + leftButtonName + '\'' + ", leftButtonLink='" + leftButtonLink
            + '\'' + ", rightButtonLink='" + rightButtonLink + '\'' + ", rightButtonName='" + rightButtonName + '\''
            + ", pageType=" + pageType + ", goodsList=" + goodsList + '}';
    }
}
