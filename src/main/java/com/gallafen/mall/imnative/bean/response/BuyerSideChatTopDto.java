/*
 * Response data for the top of the buyer-side chat page, apart from message records: the seller's
 * nickname and a list of order-cancel reasons, each a public field with a getter and setter.
 */
package com.gallafen.mall.imnative.bean.response;

import java.util.List;

/**
 * 买家端聊天页面上部需要的除了消息记录之外的数据
 */
public class BuyerSideChatTopDto {
    public String sellerNickName; // 卖家昵称
    public List<CancelReasonDto> cancelReasonList; //取消订单原因

    @Override
    public String toString() {
        // The list prints through its own toString, and a null list or nickname prints as null.
        return "BuyerSideChatTopDto{" +
            "sellerNickName='" + sellerNickName + '\'' +
            ", cancelReasonList=" + cancelReasonList +
            '}';
    }

    public List<CancelReasonDto> getCancelReasonList() {
        return cancelReasonList;
    }

    public String getSellerNickName() {
        return sellerNickName;
    }

    public void setCancelReasonList(List<CancelReasonDto> cancelReasonList) {
        this.cancelReasonList = cancelReasonList;
    }

    public void setSellerNickName(String sellerNickName) {
        this.sellerNickName = sellerNickName;
    }
}
