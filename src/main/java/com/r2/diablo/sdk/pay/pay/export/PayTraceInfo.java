/*
 * Plain mutable holder: each of its four fields is set and read on its own, with no checks or
 * defaults, so a field whose setter was never called reads as null.
 */
package com.r2.diablo.sdk.pay.pay.export;

import com.r2.diablo.sdk.pay.pay.base.data.PayOrderData;
import com.r2.diablo.sdk.pay.pay.export.error.PayErrorInfo;
import com.r2.diablo.sdk.pay.pay.mtop.PayOrderRequest;

/**
 * What IPayMonitor gets with each PayTraceStatus step: the order request, the order data and,
 * for a failing step, the error.
 */
public class PayTraceInfo {

    /**
     * Kept exactly as given; nothing here generates or checks it.
     */
    private String traceId;
    private PayOrderRequest orderRequest;
    private PayOrderData data;
    /**
     * Stays null until setErrorInfo is called, and nothing here clears it.
     */
    private PayErrorInfo errorInfo;

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public PayOrderRequest getOrderRequest() {
        return orderRequest;
    }

    public void setOrderRequest(PayOrderRequest orderRequest) {
        this.orderRequest = orderRequest;
    }

    public PayOrderData getData() {
        return data;
    }

    public void setData(PayOrderData data) {
        this.data = data;
    }

    public PayErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(PayErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }
}
