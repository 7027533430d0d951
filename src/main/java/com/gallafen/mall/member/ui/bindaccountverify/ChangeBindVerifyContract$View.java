package com.gallafen.mall.member.ui.bindaccountverify;

/**
 * Implemented by the screen. The presenter calls showLoading before each request and hideLoading
 * before every success or failure callback.
 */
interface ChangeBindVerifyContract$View {

    /**
     * 获取验证码的请求成功
     */
    void onGetVerifyCodeSuccess();

    /**
     * 获取验证码的请求失败
     * @param message
     */
    void onGetVerifyCodeFail(String message);

    /**
     * 校验成功，去提交账号信息,并获取到token
     * @param verifyToken
     */
    void onVerifySuccess(String verifyToken);

    /**
     * 校验失败
     * @param message
     */
    void onVerifyFail(String message);

    /**
     * 获取前端填写的验证码
     * @return
     */
    String getVerifyCode();

    /**
     * 需要验证码时,通过该接口跳转到风控界面
     */
    void goToVerifyActivity();

    /**
     * 显示loading弹窗
     */
    void showLoading();

    /**
     * 隐藏loading弹窗
     */
    void hideLoading();
}
