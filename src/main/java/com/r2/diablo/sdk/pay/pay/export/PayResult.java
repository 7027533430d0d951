package com.r2.diablo.sdk.pay.pay.export;

/**
 * The result IPayCallback.onSuccess gets: the paid order.
 */
public class PayResult {

    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
