package com.gallafen.mall.mainpage.bean;

/**
 * The event posted when the recommended goods could not be fetched: type 1 the answer was no
 * success, 2 the request failed.
 */
public class RecommendGoodsDataFailMsg {
    private final int type;

    public RecommendGoodsDataFailMsg(int type) {
        this.type = type;
    }
}
