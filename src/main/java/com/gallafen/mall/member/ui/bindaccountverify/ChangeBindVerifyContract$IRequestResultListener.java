package com.gallafen.mall.member.ui.bindaccountverify;

/**
 * 请求结果的监听器
 */
public interface ChangeBindVerifyContract$IRequestResultListener {

    /**
     * 请求成功
     */
    void onSuccess(String token);

    /**
     * 请求失败
     * @param message
     */
    void onFail(String message);
}
