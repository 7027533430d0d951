package com.gallafen.mall.member.ui.bindaccountverify;

/**
 * 获取验证码
 */
interface ChangeBindVerifyContract$Model {

    /**
     *
     * @param params 风控参数
     * @param listener 监听回调
     */
    void getVerifyCode(String params, ChangeBindVerifyContract$IVerifyResultListener listener);

    /**
     * 提交信息前的校验
     * @param verifyCode 验证码
     * @param listener 监听器
     */
    void doVerify(String verifyCode, ChangeBindVerifyContract$IRequestResultListener listener);
}
