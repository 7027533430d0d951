package com.gallafen.mall.order.bean;

/** One of the user's recent trades on the old home page: its state, whether the user buys or sells, and its page. */
public class OrderListBean {
    private int status;
    private int buyOrSell;
    private String eventLink;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBuyOrSell() {
        return buyOrSell;
    }

    public void setBuyOrSell(int buyOrSell) {
        this.buyOrSell = buyOrSell;
    }

    public String getEventLink() {
        return eventLink;
    }

    public void setEventLink(String eventLink) {
        this.eventLink = eventLink;
    }
}
