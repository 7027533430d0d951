/*
 * Holds the fields of one Alipay order as a plain mutable bean. Every field is public and also has
 * a getter, so callers may read or write either way. The seven-argument constructor fills all
 * fields except itBPay and callbackResult; both stay null until set. callbackResult has a getter
 * but no setter, and nothing in this class assigns it, so it stays null unless written directly
 * through the public field.
 */
package com.gallafen.mall.third.alipay.sdk;

/**
 * describe: 订单信息Bean
 */

public class AliPayOrderInfoBean {

    /**
     * Both notifyUrl and callbackUrl are passed separately to the constructor and kept apart;
     * neither is derived from the other.
     */
    public String notifyUrl;
    /**
     * 订单号
     */
    public String orderTradeNo;
    /**
     * 主题
     */
    public String subject;
    /**
     * 总价
     */
    public double totalFee;
    /**
     * body and itBPay have no Javadoc; itBPay is only reachable through its setter or the field,
     * since no constructor takes it.
     */
    public String body;
    public String itBPay;
    /**
     * 支付宝回调地址
     */
    public String callbackUrl;
    public String orderPayInfo;
    public String callbackResult;

    public String getCallbackResult() {
        return callbackResult;
    }

    /**
     * Parameter order matters: notifyUrl, orderTradeNo, subject, totalFee, body, callbackUrl,
     * orderPayInfo, with the amount as a double, so a fee of 0.1 is stored with binary
     * floating-point rounding.
     */
    public AliPayOrderInfoBean(String notifyUrl, String orderTradeNo, String subject,
                               double totalFee, String body, String callbackUrl, String orderPayInfo) {
        this.notifyUrl = notifyUrl;
        this.orderTradeNo = orderTradeNo;
        this.subject = subject;
        this.totalFee = totalFee;
        this.body = body;
        this.callbackUrl = callbackUrl;
        this.orderPayInfo = orderPayInfo;
    }

    public AliPayOrderInfoBean() {
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getOrderTradeNo() {
        return orderTradeNo;
    }

    public void setOrderTradeNo(String orderTradeNo) {
        this.orderTradeNo = orderTradeNo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(double totalFee) {
        this.totalFee = totalFee;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getItBPay() {
        return itBPay;
    }

    public void setItBPay(String itBPay) {
        this.itBPay = itBPay;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }

    public String getOrderPayInfo() {
        return orderPayInfo;
    }

    public void setOrderPayInfo(String orderPayInfo) {
        this.orderPayInfo = orderPayInfo;
    }

    /**
     * Labels the output "OrderInfoBean" and leaves out callbackResult, so that field never appears
     * in logs built from this string.
     */
    @Override
    public String toString() {
        return "OrderInfoBean{" +
                "notifyUrl='" + notifyUrl + '\'' +
                ", orderTradeNo='" + orderTradeNo + '\'' +
                ", subject='" + subject + '\'' +
                ", totalFee=" + totalFee +
                ", body='" + body + '\'' +
                ", itBPay='" + itBPay + '\'' +
                ", callbackUrl='" + callbackUrl + '\'' +
                ", orderPayInfo='" + orderPayInfo + '\'' +
                '}';
    }
}
