/*
 * A plain bean of four strings with a getter and setter each; toString prints all four.
 */
package com.gallafen.mall.mainpage.bean;

/** One recommended goods of the old home page: its title, price, picture and detail page. */
public class RecomGoodsItem {
    private String title;
    /**
     * Kept as a string, so the price is shown as the server words it, with no number parsing.
     */
    private String price;
    private String picUrl;
    /**
     * The page a tap on this goods opens.
     */
    private String detailUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    @Override
    public String toString() {
        return "RecomGoodsItem{title='" + title + "', price='" + price + "', picUrl='" + picUrl + "', detailUrl='"
                + detailUrl + "'}";
    }
}
