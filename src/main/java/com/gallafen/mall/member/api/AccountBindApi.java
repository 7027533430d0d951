package com.gallafen.mall.member.api;

import com.gallafen.mall.member.model.UserLoginModel;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

/**
 * The login and binding requests of the old login screens, under the names those screens call
 * them by; each is the request UserLoginModel sends to the backend.
 */
public final class AccountBindApi {
    private AccountBindApi() {
    }

    /** Sends a verification code to the phone (type 1 login, 2 binding). */
    public static void sendVerifyCode(String phone, String envInfo, int type, IRemoteBaseListener listener) {
        UserLoginModel.mobileVerifyCodeRequest(phone, envInfo, type, listener);
    }

    public static void phoneLogin(String phone, String code, IRemoteBaseListener listener) {
        UserLoginModel.mobileLoginRequest(phone, code, listener);
    }

    /** Logs in with a third party's authorisation (platform code, auth code, extra JSON). */
    public static void externalLogin(long platform, String authCode, String extInfo, IRemoteBaseListener listener) {
        UserLoginModel.externalLoginRequest(platform, authCode, extInfo, listener);
    }

    /** Binds the phone to a third-party login that needs one (its login token). */
    public static void externalLogin(String phone, String code, String loginToken, IRemoteBaseListener listener) {
        UserLoginModel.externalLoginBindMobileRequest(phone, code, loginToken, listener);
    }

    /** Logs in with a service ticket of the given login type. */
    public static void serviceTicketLogin(long loginType, String serviceTicket, IRemoteBaseListener listener) {
        UserLoginModel.stLoginRequest(loginType, serviceTicket, listener);
    }

    /** Binds the phone to a service-ticket login that needs one. */
    public static void stLogin(String phone, String code, String loginToken, IRemoteBaseListener listener) {
        UserLoginModel.stLoginBindMobileRequest(phone, code, loginToken, listener);
    }

    public static void takingMobileExternal(String loginToken, IRemoteBaseListener listener) {
        UserLoginModel.externalLoginTakingMobileRequest(loginToken, listener);
    }

    public static void takingMobileSt(String loginToken, IRemoteBaseListener listener) {
        UserLoginModel.stLoginTakingMobileRequest(loginToken, listener);
    }

    /** Binds a third-party login to the suggested account uid. */
    public static void externalBind(long uid, String loginToken, IRemoteBaseListener listener) {
        UserLoginModel.externalLoginBindUidRequest(uid, loginToken, listener);
    }

    /** Binds a phone login to the suggested account uid. */
    public static void normalBind(long uid, String loginToken, IRemoteBaseListener listener) {
        UserLoginModel.mobileLoginBindUidRequest(uid, loginToken, listener);
    }

    public static void getUcCaptcha(String clientInfo, IRemoteBaseListener listener) {
        UserLoginModel.refreshUcCaptchaRequest(clientInfo, listener);
    }

    public static void ucPwdLogin(String userName, String password, String captchaId, String captchaCode,
                                  String clientInfo, IRemoteBaseListener listener) {
        UserLoginModel.ucPwdLoginRequest(userName, password, captchaId, captchaCode, clientInfo, listener);
    }

    public static void requestLogout(String sessionId, IRemoteBaseListener listener) {
        UserLoginModel.logoutRequest(sessionId, listener);
    }
}
