/*
 * Holds a trace id made of "app" plus the current epoch milliseconds. newInstance fills it, and
 * generateId replaces it.
 */
package com.gallafen.mall.ui.homepage.utils;

public class TraceIdItem {

    private String mTraceId;

    private TraceIdItem(){}

    public static TraceIdItem newInstance(){
        TraceIdItem item = new TraceIdItem();
        item.generateId();
        return item;
    }


    public void generateId(){
        this.mTraceId = "app" + System.currentTimeMillis();
    }

    public String getTraceId(){return mTraceId;}


}
