/*
 * Result callback where both methods receive the int type of the request that finished.
 */
package com.gallafen.mall.tortemex.presenter;

/**
 * 描述 获取数据的回调
 */
public interface FetchDataListener {

    void onSuccess(int type, Object o);

    void onError(int type, int errorCode, String msg, String data);
}
