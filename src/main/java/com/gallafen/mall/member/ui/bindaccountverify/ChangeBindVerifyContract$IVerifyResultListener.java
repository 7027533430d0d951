package com.gallafen.mall.member.ui.bindaccountverify;

/**
 * 验证结果的回调监听器
 */
interface ChangeBindVerifyContract$IVerifyResultListener {

    /**
     * 校验成功
     * @param needCaptcha
     */
    void onSuccess(boolean needCaptcha);

    /**
     * 校验失败
     * @param message
     */
    void onFail(String message);
}
