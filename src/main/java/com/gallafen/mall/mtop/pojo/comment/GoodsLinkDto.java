/*
 * Holds a comment's goods link as three strings, with the price kept as text rather than a number;
 * the no-argument constructor leaves all three null.
 */
package com.gallafen.mall.mtop.pojo.comment;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * A goods link a comment carries: its name, detail page and price.
 */
public class GoodsLinkDto implements IMTOPDataObject {
    public String goodsName;
    public String goodsDetailUrl;
    public String price;

    public GoodsLinkDto() {
    }

    /**
     * Stores the values as given, nulls included.
     */
    public GoodsLinkDto(String goodsName, String goodsDetailUrl, String price) {
        this.goodsName = goodsName;
        this.goodsDetailUrl = goodsDetailUrl;
        this.price = price;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsDetailUrl() {
        return goodsDetailUrl;
    }

    public String getPrice() {
        return price;
    }
}
