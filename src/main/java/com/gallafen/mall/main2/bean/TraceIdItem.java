/*
 * Creates a trace identifier made of "app" followed by the current time in milliseconds.
 */
package com.gallafen.mall.main2.bean;

import androidx.annotation.Keep;

@Keep
public class TraceIdItem {

    public String mTraceId;
    
    public static TraceIdItem newInstance() {
        TraceIdItem traceIdItem = new TraceIdItem();
        traceIdItem.generateId();
        return traceIdItem;
    }

    /**
     * 用来生成traceId
     */
    public void generateId(){
        // A clock of 1234 ms yields "app1234". Two calls within the same millisecond produce the
        // same id.
        mTraceId = "app"+System.currentTimeMillis();
    }

    public String getTraceId() {
        return mTraceId;
    }
}
