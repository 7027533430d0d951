/* Stand-in for the live SDK (taolive, not served): the parsed answer of a request; subclasses narrow getData(). */
package com.taobao.taolive.sdk.adapter.network;

import java.io.Serializable;

public class NetBaseOutDo implements Serializable {
    private String api;
    private String v;
    private String[] ret;
    private Object data;

    public String getApi() { return api; }

    public void setApi(String api) { this.api = api; }

    public String getV() { return v; }

    public void setV(String v) { this.v = v; }

    public String[] getRet() { return ret; }

    public void setRet(String[] ret) { this.ret = ret; }

    public Object getData() { return data; }

    public void setData(Object data) { this.data = data; }
}
