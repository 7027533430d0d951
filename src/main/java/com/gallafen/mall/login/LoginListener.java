package com.gallafen.mall.login;

import com.gallafen.mall.login.bean.CaptchaInfo;
import com.gallafen.mall.login.bean.UserInfoDto;

import java.util.ArrayList;

/**
 * LoginPresenter treats status 1 as success and 3 or 7 as carrying captcha info. Any other status
 * is a failure, which clears the stored login info.
 */
public interface LoginListener {

    /**
     * 处理登录结果
     *
     * @param statusInt   登录结果主要是登录状态码
     */
    void dealLoginSuc(int statusInt, UserInfoDto userInfoDto, CaptchaInfo captchaInfo);

    /**
     * 处理登录失败结果
     *
     * @param statusInt  登录状态码
     */
    void dealLoginFail(int statusInt);

    /**
     * 处理检查uuid失败
     * @param statusInt 错误码
     */
    void dealCheckUUIDFail(int statusInt);

    /**
     * 处理检查uuid合法
     * @param uuid1 uuid值
     * @param allAcounts 所有账号
     */
    void dealCheckUUIDSuc(String uuid1, ArrayList<UserInfoDto> allAcounts);

    void dealIsUserLoginResult(int statusInt);

    void dealRefreshCaptchaResult(int statusInt, CaptchaInfo loginCaptchaDto);
}
