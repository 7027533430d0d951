package com.gallafen.mall.login;

import com.gallafen.mall.login.bean.UserInfoDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Login storage and requests. The results of loginByType, checkUUID, isUserLogin and
 * refreshCaptcha come back through the LoginListener that is passed in. LoginPresenter calls
 * uploadLoginResult with failReason 0 on success and with the status code on failure. updataUserDb
 * and setUUID are called only after a successful login.
 */
public interface ILoginManager {
    /**
     * 上报设备信息
     */
    void reportDeviceInfo();

    /**
     * 清除登录信息
     */
    void clearLoginInfo();

    /**
     * 获取所有数据库中的账号信息
     * @return 存在数据库中的所有用户信息
     */
    ArrayList<UserInfoDto> getAllAccounts();

    /**
     * 通过登录类型登录，结果通过回调处理
     *
     * @param url           访问的链接
     * @param params        请求要传的参数
     * @param loginListener 登录结果回调
     */
    void loginByType(String url, Map<String, Object> params, LoginListener loginListener);

    /**
     * 获取UUID
     */
    ArrayList<String> getUUID();

    /**
     * 保存UUID
     */
    void setUUID(String uuid);

    /**
     * 检查UUID合法性
     */
    void checkUUID(HashMap<String, Object> params, LoginListener loginListener);

    /**
     * 判断用户是否已登录
     *
     * @param params    请求参数
     * @param loginType 登录类型
     * @param listener  登录结果回调
     */
    void isUserLogin(HashMap<String, Object> params, int loginType, LoginListener listener);

    /**
     * 更新记住密码 自动登录的用户记录
     *
     * @param userInfoDto 用户信息
     */
    void updataUserDb(UserInfoDto userInfoDto);

    /**
     * 上报登录状态
     * @param accountLoginType 账号登录类型
     * @param loginResutState success/failure
     * @param failReason 失败原因
     */
    void uploadLoginResult(final int accountLoginType, final String loginResutState, final int failReason);

    /**
     * UC账号登录失败
     * @param dto 用户信息
     */
    void ucAccountLoginFail(UserInfoDto dto);

    /**
     * 刷新验证码
     */
    void refreshCaptcha(HashMap<String, Object> params, LoginListener listener);

}
