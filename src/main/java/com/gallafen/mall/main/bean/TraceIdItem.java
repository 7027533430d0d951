/*
 * Builds a trace id of "app" followed by the current epoch milliseconds; newInstance fills it in,
 * while the bare constructor leaves it null.
 */
package com.gallafen.mall.main.bean;

public class TraceIdItem {
    public String mTraceId;
    public static TraceIdItem newInstance(){
        TraceIdItem traceIdItem=new TraceIdItem();
        traceIdItem.generateId();
        return traceIdItem;
    }
    public void generateId(){
        mTraceId="app"+System.currentTimeMillis();
    }
    public String getTraceId(){
        return mTraceId;
    }
}
