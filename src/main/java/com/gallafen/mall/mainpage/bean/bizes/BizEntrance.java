/*
 * Pairs a BizEntranceFontColor with a BizEntranceGoodsType, each reached through plain getters and
 * setters. MainPageBean keeps one of these beside its hasBizEntrance flag.
 */
package com.gallafen.mall.mainpage.bean.bizes;

import com.gallafen.mall.mainpage.bean.keys.BizEntranceFontColor;
import com.gallafen.mall.mainpage.bean.keys.BizEntranceGoodsType;

/**
 * 功能描述: biz enter
 **/

public class BizEntrance{
    private BizEntranceFontColor bizEnterFontColor;

    private BizEntranceGoodsType bizEnterGoodsType;

    /**
     * Leaves both parts null until the setters are called.
     */
    public BizEntrance() {
    }

    public BizEntranceFontColor getBizEnterFontColor() {
        return bizEnterFontColor;
    }

    public BizEntranceGoodsType getBizEnterGoodsType() {
        return bizEnterGoodsType;
    }

    public void setBizEnterFontColor(BizEntranceFontColor bizEnterFontColor) {
        this.bizEnterFontColor = bizEnterFontColor;
    }

    public void setBizEnterGoodsType(BizEntranceGoodsType bizEnterGoodsType) {
        this.bizEnterGoodsType = bizEnterGoodsType;
    }

    @Override
    public String toString() {
        return "BizEntrance{" +
                "bizEnterFontColor=" + bizEnterFontColor +
                ", bizEnterGoodsType=" + bizEnterGoodsType +
                '}';
    }

    /**
     * Sets both parts at once. Either argument may be null, and toString then prints that part as
     * "null".
     */
    public BizEntrance(BizEntranceFontColor bizEnterFontColor, BizEntranceGoodsType bizEnterGoodsType) {
        this.bizEnterFontColor = bizEnterFontColor;
        this.bizEnterGoodsType = bizEnterGoodsType;
    }
}
