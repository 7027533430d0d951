/*
 * Holds one entry of a goods search result list: ids, titles, server and category names, prices,
 * status and guarantee tags, all filled through plain setters. The price, discount and original
 * price each have a string getter that drops the fraction when the value is whole, so 12.0 reads
 * as "12" while 12.5 stays "12.5".
 */
package com.gallafen.mall.goods.bean;

import com.gallafen.mall.goods.detail.bean.GoodsDetail;

import java.util.List;

/**
 * 搜索结果列表条目bean
 */

public class GoodsListItem {

    private int gameId;

    private long goodsId;//id

    private String realTitle;

    private String title;//标题

    private String categoryName;

    private String serverName;

    /**
     * Boxed Double, so it stays null until a setter runs.
     */
    private Double price;//价格

    private Double discount;//折扣

    private Double origPrice;//原价

    private Double unitPrice; // 单价

    /**
     * Kept apart from unitPrice and returned exactly as set, with no formatting applied.
     */
    private String unitPriceStr; // 单价

    private int pId;

    private boolean hasImage;

    private int goodsStatus;//状态

    /**
     * Guarantee tags use the detail page's GuaranteeListBean type.
     */
    private List<GoodsDetail.GuaranteeListBean> guaranteeList;//保障标签列表


    public String getCategoryName() {
        return categoryName;
    }

    public Double getDiscount() {
        return discount;
    }

    /**
     * The remainder by 1 tests for a whole number. Discount 8.0 leaves 0 and returns "8" via
     * intValue, while 8.5 leaves 0.5 and returns "8.5". Discount must be set first, because the %
     * unboxes it.
     */
    public String getDiscountString() {
        if (this.discount % 1 ==0){
            return new Integer(this.discount.intValue()).toString();
        } else {
            return this.discount.toString();
        }
    }

    public int getGameId() {
        return gameId;
    }

    public long getGoodsId() {
        return goodsId;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public List<GoodsDetail.GuaranteeListBean> getGuaranteeList() {
        return guaranteeList;
    }

    public Double getOrigPrice() {
        return origPrice;
    }

    /**
     * Uses the same whole-number rule as getDiscountString, applied to origPrice, which must be
     * non-null.
     */
    public String getOrigPriceString() {
        if (this.origPrice % 1 ==0 ){
            return new Integer(this.origPrice.intValue()).toString();
        } else {
            return this.origPrice.toString();
        }
    }

    public Double getPrice() {
        return price;
    }

    /**
     * Uses the same whole-number rule, applied to price, which must be set before this call.
     */
    public String getPriceString() {
        if (this.price % 1 ==0 ){
            return new Integer(this.price.intValue()).toString();
        } else {
            return this.price.toString();
        }
    }

    public String getRealTitle() {
        return realTitle;
    }

    public String getServerName() {
        return serverName;
    }

    public String getTitle() {
        return title;
    }

    public Double getUnitPrice() {
        return unitPrice;
    }

    public String getUnitPriceStr() {
        return unitPriceStr;
    }

    public int getpId() {
        return pId;
    }

    public boolean isHasImage() {
        return hasImage;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGoodsId(long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    public void setGuaranteeList(List<GoodsDetail.GuaranteeListBean> guaranteeList) {
        this.guaranteeList = guaranteeList;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public void setOrigPrice(Double origPrice) {
        this.origPrice = origPrice;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setRealTitle(String realTitle) {
        this.realTitle = realTitle;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUnitPriceStr(String unitPriceStr) {
        this.unitPriceStr = unitPriceStr;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    /**
     * This overload takes a primitive double and boxes it into the same price field as
     * setPrice(Double).
     */
    public void setPrice(double price) {
        this.price = price;
    }
}
