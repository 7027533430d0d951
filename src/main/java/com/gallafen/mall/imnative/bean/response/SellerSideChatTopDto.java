/*
 * Response data for the top of the seller-side chat page, apart from message records: a history
 * status, the buyer's nickname shown as the chat title and the package name shown beneath it as a
 * tag.
 */
package com.gallafen.mall.imnative.bean.response;

/**
 * 卖家端聊天记录页面上部需要的除了消息记录之外的数据
 */
public class SellerSideChatTopDto {

    /**
     * Primitive int, so it reads 0 when never set; no range of values is defined here.
     */
    public int historyStatus;

    public String buyerNickName; //买家的昵称 聊天界面的名字


    public String pkgName; //包名 聊天界面名字的下方的 标签

    @Override
    public String toString() {
        return "SellerSideChatTopDto{" +
            "historyStatus=" + historyStatus +
            ", buyerNickName='" + buyerNickName + '\'' +
            ", pkgName='" + pkgName + '\'' +
            '}';
    }

    public String getBuyerNickName() {
        return buyerNickName;
    }

    public int getHistoryStatus() {
        return historyStatus;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setBuyerNickName(String buyerNickName) {
        this.buyerNickName = buyerNickName;
    }

    public void setHistoryStatus(int historyStatus) {
        this.historyStatus = historyStatus;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }
}
