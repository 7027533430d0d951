package com.r2.diablo.sdk.pay.pay.mtop;

import com.r2.diablo.sdk.pay.pay.export.PayData;

/**
 * The create-order request made from the caller's PayData; its fields are the request's data.
 */
public class PayOrderRequest {

    public String payType;
    public Integer pid;
    public String bizCode;
    public String bizScene;
    public String mainGoodsInfo;
    public String orderInfo;
    public String discountInfos;
    public String uid;
    public String commonInfo;
    public String bizExtInfo;

    public PayOrderRequest(PayData payData) {
        if (payData != null) {
            payType = payData.getPayType().name();
            pid = payData.getPid();
            bizCode = payData.getBizCode();
            bizScene = payData.getBizScene();
            mainGoodsInfo = payData.getMainGoodsInfo();
            orderInfo = payData.getOrderInfo();
            discountInfos = payData.getDiscountInfos();
            uid = payData.getUid();
            commonInfo = payData.getCommonInfo();
            bizExtInfo = payData.getBizExtInfo();
        }
    }

    /**
     * The client starts the payment itself only for Alipay orders; WeChat orders are paid through
     * the mini program.
     */
    public boolean shouldStartPay() {
        return PayData.PayType.ALIPAY.name().equals(payType);
    }
}
