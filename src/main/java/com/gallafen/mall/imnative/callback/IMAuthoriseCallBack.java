package com.gallafen.mall.imnative.callback;

/**
 * 权限认证的回调接口
 */
public interface IMAuthoriseCallBack {

    /**
     * 认证成功
     */
    public void onSuccess();

    /**
     * 认证失败
     */
    public void onFailure(String authorErrorInfo);

    /**
     * 认证后 重新连接 回调
     */
    public void onReconnecting();

    /**
     * 接收消息后回调
     *
     * objects  消息集合
     */
    public void onReceiveMessage(Object[] objects);
}
