/*
 * A plain bean; each field has a getter and setter. toString prints every field, including the
 * goods list through each item's own toString.
 */
package com.gallafen.mall.mainpage.bean;

import java.util.ArrayList;

/**
 * One goods type of the recommended goods: its id (pid), name, icon and "more" link, how its goods show
 * (a ShowType code) and the goods.
 */
public class RecomGoodsInfo {
    /**
     * The goods type's id, shown beside pidDesc as its name.
     */
    private int pid;
    private String pidDesc;
    private String icon;
    private String moreLink;
    /**
     * A ShowType code stored as a bare int; nothing here checks that it is a known code.
     */
    private int showType;
    /**
     * Null until it is set, and getRecomGoodsItemList hands out this same list, not a copy.
     */
    private ArrayList<RecomGoodsItem> recomGoodsItemList;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getPidDesc() {
        return pidDesc;
    }

    public void setPidDesc(String pidDesc) {
        this.pidDesc = pidDesc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public ArrayList<RecomGoodsItem> getRecomGoodsItemList() {
        return recomGoodsItemList;
    }

    public void setRecomGoodsItemList(ArrayList<RecomGoodsItem> recomGoodsItemList) {
        this.recomGoodsItemList = recomGoodsItemList;
    }

    @Override
    public String toString() {
        return "RecomGoodsInfo{pid=" + pid + ", pidDesc='" + pidDesc + "', icon='" + icon + "', moreLink='" + moreLink
                + "', showType=" + showType + ", recomGoodsItemList=" + recomGoodsItemList + '}';
    }
}
