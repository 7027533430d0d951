package com.gallafen.mall.login;

/**
 * Receives every login outcome. extraData may be null, captcha info or user info.
 */
public interface ILoginView {
    /**
     * 处理登录结果
     *
     * @param resultCode 登录结果code
     * @param extraData  登录结果携带数据
     */
    void dealLoginResult(int resultCode, Object extraData);

}
