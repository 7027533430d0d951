/*
 * Builds and sends login requests through MtopManager: sending a mobile code, logging in by mobile
 * code, third-party auth code, service ticket, user name and password, or one-click token, then
 * follow-up calls that carry a loginToken to verify a mobile, bind a uid or take the mobile, plus
 * captcha refresh and logout. Each method fills a request object, gets an MtopBusiness from the
 * one-argument MtopManager.getMtopBusiness, registers the caller's listener and starts the request
 * with the class the reply is parsed into. Most of the login flows share
 * MtopJymAppserverLoginResponse, so their replies come back as the same type; the class keeps no
 * state between calls.
 */
package com.gallafen.mall.member.model;

import android.text.TextUtils;

import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginExternalLoginBindMobileRequest;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginExternalLoginBindUidRequest;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginExternalLoginRequest;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginExternalLoginTakingMobileRequest;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginLogoutRequest;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginLogoutResponse;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginMobileLoginBindUidRequest;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginMobileLoginRequest;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginOneClickLoginRequest;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginRefreshUcCaptchaRequest;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginResponse;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginSendMobileVerificationCodeRequest;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginSendMobileVerificationCodeResponse;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginServiceTicketLoginBindMobileRequest;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginServiceTicketLoginRequest;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginServiceTicketLoginTakingMobileRequest;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginUcPwdLoginRequest;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginUcPwdLoginResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

public class UserLoginModel {

    /**
     * 发送手机验证码
     *
     * @param mobile
     * @param envInfo
     */
    public static void mobileVerifyCodeRequest(String mobile, String envInfo, int sendType, IRemoteBaseListener listener) {
        MtopJymAppserverLoginSendMobileVerificationCodeRequest mtopRequest = new MtopJymAppserverLoginSendMobileVerificationCodeRequest();
        // app is fixed at 1L, as in externalLoginRequest, stLoginRequest, ucPwdLoginRequest and
        // refreshUcCaptchaRequest; mobileLoginRequest and the token-based follow-up requests do
        // not set it.
        mtopRequest.setApp(1l);
        mtopRequest.setMobile(mobile);
        mtopRequest.setEnvInfo(envInfo);
        // sendType is an int copied directly with no range check, so any value the caller passes,
        // including 0 or a negative number, is sent.
        mtopRequest.setSendType(sendType);

        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest);
        mtopBusiness.registerListener(listener);
        // The reply is parsed into the code-sending response class, not the shared login response
        // used by the login methods below.
        mtopBusiness.startRequest(MtopJymAppserverLoginSendMobileVerificationCodeResponse.class);
    }

    /**
     * 手机号登录获取Session信息
     *
     * @param mobile
     * @param verificationCode
     */
    public static void mobileLoginRequest(String mobile, String verificationCode, IRemoteBaseListener listener) {
        MtopJymAppserverLoginMobileLoginRequest mtopRequest = new MtopJymAppserverLoginMobileLoginRequest();
        mtopRequest.setMobile(mobile);
        // verificationCode is kept as a String, so a code such as "012345" keeps its leading zero;
        // no format check is done here.
        mtopRequest.setVerificationCode(verificationCode);

        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverLoginResponse.class);
    }

    /**
     * 三方登录（获取Session信息）
     *
     * @param externalPlatform
     * @param authCode
     * @param extInfo
     * @param listener
     */
    public static void externalLoginRequest(long externalPlatform, String authCode, String extInfo, IRemoteBaseListener listener) {
        MtopJymAppserverLoginExternalLoginRequest mtopRequest = new MtopJymAppserverLoginExternalLoginRequest();
        mtopRequest.setApp(1l);
        mtopRequest.setAuthCode(authCode);
        mtopRequest.setExternalPlatform(externalPlatform);
        // Same empty rule as the account bind call: null or "" leaves extInfo unset, anything else
        // is sent.
        if (!TextUtils.isEmpty(extInfo)) {
            mtopRequest.setExtInfo(extInfo);
        }

        // Unlike bindUserExternalAccountRequest, which takes the same three values, this uses the
        // one-argument getMtopBusiness.
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverLoginResponse.class);
    }

    /**
     * 第三方登录，手机号认证
     * @param mobile
     * @param verificationCode
     * @param loginToken
     */
    public static void externalLoginBindMobileRequest(String mobile, String verificationCode, String loginToken, IRemoteBaseListener listener) {
        MtopJymAppserverLoginExternalLoginBindMobileRequest mtopRequest = new MtopJymAppserverLoginExternalLoginBindMobileRequest();
        mtopRequest.setMobile(mobile);
        mtopRequest.setVerificationCode(verificationCode);
        // loginToken is never produced in this class; it comes from the caller, and the same field
        // is the only link carried by the bind-uid and taking-mobile requests.
        mtopRequest.setLoginToken(loginToken);

        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverLoginResponse.class);
    }

    /**
     * ST登录
     *
     * @param loginType
     * @param serviceTicket
     */
    public static void stLoginRequest(long loginType, String serviceTicket, IRemoteBaseListener listener) {

        MtopJymAppserverLoginServiceTicketLoginRequest mtopRequest = new MtopJymAppserverLoginServiceTicketLoginRequest();
        mtopRequest.setApp(1l);
        // loginType is a raw long and, like serviceTicket, is forwarded without a check.
        mtopRequest.setLoginType(loginType);
        mtopRequest.setServiceTicket(serviceTicket);

        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverLoginResponse.class);
    }

    /**
     * 登录手机验证
     */
    public static void stLoginBindMobileRequest(String mobile, String verificationCode, String loginToken, IRemoteBaseListener listener) {

        // Same three fields as externalLoginBindMobileRequest; the two differ only in the request
        // class.
        MtopJymAppserverLoginServiceTicketLoginBindMobileRequest mtopRequest = new MtopJymAppserverLoginServiceTicketLoginBindMobileRequest();
        mtopRequest.setMobile(mobile);
        mtopRequest.setVerificationCode(verificationCode);
        mtopRequest.setLoginToken(loginToken);

        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverLoginResponse.class);

    }


    /**
     * 手机登录绑定用户ID
     *
     * @param uid
     * @param loginToken
     * @param listener
     */
    public static void mobileLoginBindUidRequest(long uid, String loginToken, IRemoteBaseListener listener) {

        MtopJymAppserverLoginMobileLoginBindUidRequest mtopRequest = new MtopJymAppserverLoginMobileLoginBindUidRequest();
        // uid is a primitive long, so it cannot be null; a caller passing 0 has 0 sent as is.
        mtopRequest.setUid(uid);
        mtopRequest.setLoginToken(loginToken);

        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverLoginResponse.class);
    }

    /**
     * 三方登录绑定用户ID
     *
     * @param uid
     * @param loginToken
     * @param listener
     */
    public static void externalLoginBindUidRequest(long uid, String loginToken, IRemoteBaseListener listener) {

        MtopJymAppserverLoginExternalLoginBindUidRequest mtopRequest = new MtopJymAppserverLoginExternalLoginBindUidRequest();
        // Identical field set to mobileLoginBindUidRequest; only the request class differs.
        mtopRequest.setUid(uid);
        mtopRequest.setLoginToken(loginToken);

        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverLoginResponse.class);
    }

    // 登录网关账号密码登录
    public static void ucPwdLoginRequest(String userName, String password, String captchaId, String captchaCode, String appUcClientInfoDTO, IRemoteBaseListener listener) {
        MtopJymAppserverLoginUcPwdLoginRequest mtopRequest = new MtopJymAppserverLoginUcPwdLoginRequest();
        mtopRequest.setApp(1l);
        mtopRequest.setUserName(userName);
        mtopRequest.setPassword(password);
        // captchaId and captchaCode are set even when null or empty, unlike extInfo elsewhere,
        // which is skipped when empty.
        mtopRequest.setCaptchaId(captchaId);
        mtopRequest.setCaptchaCode(captchaCode);
        // appUcClientInfoDTO is a String here, not an object, and is the same value
        // refreshUcCaptchaRequest takes.
        mtopRequest.setAppUcClientInfoDTO(appUcClientInfoDTO);

        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest);
        mtopBusiness.registerListener(listener);
        // Parsed into MtopJymAppserverLoginUcPwdLoginResponse, the type refreshUcCaptchaRequest
        // also uses.
        mtopBusiness.startRequest(MtopJymAppserverLoginUcPwdLoginResponse.class);

    }

    /**
     * Sends a captcha refresh with app 1L and the client info string; its reply is parsed into the
     * same type as ucPwdLoginRequest, so one listener can read both the same way.
     */
    public static void refreshUcCaptchaRequest(String appUcClientInfoDTO, IRemoteBaseListener listener) {
        MtopJymAppserverLoginRefreshUcCaptchaRequest mtopRequest = new MtopJymAppserverLoginRefreshUcCaptchaRequest();
        mtopRequest.setApp(1l);
        mtopRequest.setAppUcClientInfoDTO(appUcClientInfoDTO);

        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest);

        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverLoginUcPwdLoginResponse.class);
    }

    /**
     * 退出登录
     *
     * @param listener
     */
    public static void logoutRequest(String sessionId, IRemoteBaseListener listener) {
        MtopJymAppserverLoginLogoutRequest mtopRequest = new MtopJymAppserverLoginLogoutRequest();
        // sessionId is chosen by the caller and sent in the request; this method neither reads nor
        // clears any local session.
        mtopRequest.setSessionId(sessionId);
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverLoginLogoutResponse.class);
    }

    /**
     * 第三方登录一键拉起
     * @param loginToken
     * @param listener
     */
    public static void externalLoginTakingMobileRequest(String loginToken, IRemoteBaseListener listener){
        MtopJymAppserverLoginExternalLoginTakingMobileRequest request = new MtopJymAppserverLoginExternalLoginTakingMobileRequest();
        // Only the loginToken is sent, with no mobile or verification code, in contrast to
        // externalLoginBindMobileRequest.
        request.setLoginToken(loginToken);
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(request);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverLoginResponse.class);
    }

    /**
     * ST登录一键拉起
     * @param loginToken
     * @param listener
     */
    public static void stLoginTakingMobileRequest(String loginToken, IRemoteBaseListener listener){
        MtopJymAppserverLoginServiceTicketLoginTakingMobileRequest request = new MtopJymAppserverLoginServiceTicketLoginTakingMobileRequest();
        // Mirrors externalLoginTakingMobileRequest but builds the service-ticket request class.
        request.setLoginToken(loginToken);
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(request);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverLoginResponse.class);
    }

    /**
     * Sends only the one-click token and parses the reply into the shared login response like the
     * other login methods.
     */
    public static void oneClickLoginRequest(String oneClickToken, IRemoteBaseListener listener){
        MtopJymAppserverLoginOneClickLoginRequest request = new MtopJymAppserverLoginOneClickLoginRequest();
        request.setOneClickToken(oneClickToken);
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(request);
        mtopBusiness.registerListener(listener);
        mtopBusiness.startRequest(MtopJymAppserverLoginResponse.class);
    }
}
