/*
 * Body of a client-initiated offline request, whose reason code starts as a fixed string unless
 * the setter replaces it.
 */
package com.gallafen.mall.imnative.bean.request;

/**
 * 客户端手动主动断开服务器的原因类
 */
public class Offline {
    public String offlineCode = "ClientOffline";// 客户端要求服务器离线的原因

    public String getOfflineCode() {
        return offlineCode;
    }

    public void setOfflineCode(String offlineCode) {
        this.offlineCode = offlineCode;
    }
}
