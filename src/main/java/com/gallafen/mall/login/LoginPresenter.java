/*
 * Drives every login path and turns server replies into results for the login view. Each entry
 * method records the account being logged in as mUserInfoDto, builds request parameters and hands
 * them to the ILoginManager with itself as the LoginListener. The manager's callbacks come back to
 * the deal methods, where dealLoginSuc splits success, captcha and failure replies. Both success
 * and failure report the outcome through uploadLoginResult before the view hears of it.
 * setLoginManager must be called first, since most methods use the manager without checking it.
 */
package com.gallafen.mall.login;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.enums.YesNoEnum;
import com.gallafen.mall.common.log.enums.LoginEventUploadType;
import com.gallafen.mall.common.utils.common.ParamUtil;
import com.gallafen.mall.login.bean.CaptchaInfo;
import com.gallafen.mall.login.bean.UserInfoDto;
import com.gallafen.mall.login.enums.LoginAccountType;
import com.gallafen.mall.login.util.LoginUtil;
import com.gallafen.mall.user.IUserManager;

import java.util.ArrayList;
import java.util.HashMap;

public class LoginPresenter implements LoginListener {
    private ILoginView loginView;
    private ILoginManager loginManager;
    private IUserManager userManager;
    /**
     * Account of the login in progress; its account type, uid and username are read again when the
     * reply arrives, so each login method replaces it before sending.
     */
    private UserInfoDto mUserInfoDto;


    public LoginPresenter(ILoginView loginView){
        this.loginView = loginView;
    }

    public void setLoginManager(ILoginManager loginManager){
        this.loginManager = loginManager;
    }

    public void setmUserManager(IUserManager userManager) {
        this.userManager = userManager;
    }

    /**
     * 清除登录信息
     */
    public void cleanLoginInfo(){
        // Either manager may be unset; each one is cleared only if present.
        if(userManager != null){
            userManager.cleanUserInfo();
        }
        if (loginManager != null){
            loginManager.clearLoginInfo();
        }
    }

    /**
     * 获取数据库中所有自动登录记录的用户信息
     * @return 数据库中所有用户信息
     */
    public ArrayList<UserInfoDto> getAllAcounts(){
        // Requires setLoginManager to have been called.
        return loginManager.getAllAccounts();
    }

    /**
     * 通过正常登录登录
     *
     * @param userInfoDto   要登录的用户信息
     * @param params        要上传的登录参数
     * @return 是否能够登录
     */
    public boolean normalLogin(UserInfoDto userInfoDto,
                               HashMap<String, Object> params) {
        if (userInfoDto == null) {
            return false;
        }
        mUserInfoDto = userInfoDto;
        // params must be non-null because its keys are logged; the return value only says
        // userInfoDto was non-null, not that a request was sent.
        LogUtil.d("LoginPresenter", "normalLogin params=" + params.keySet());
        if (loginManager != null) {
            loginManager.loginByType("/app/Login/login", params, this);
        } else {
            LogUtil.e("LoginPresenter", "normalLogin  is null, please init loginManager");
        }
        return true;
    }

    /**
     * 通过本地ST登录
     *
     * @param userInfoDto 要登录的用户信息
     * @param deviceId 设备号
     * @return 是否能够登录
     */
    public boolean localSTLogin(UserInfoDto userInfoDto,
                                String deviceId) {
        if (userInfoDto == null) {
            return false;
        }
        // mUserInfoDto is replaced before the ticket check, so a false return for a missing ticket
        // still leaves this account as the current one.
        mUserInfoDto = userInfoDto;
        HashMap<String, Object> params = new HashMap<>();
        String localST = userInfoDto.getServiceTicket();
        if(localST == null){
            return false;
        }
        LogUtil.d("LoginPresenter", "localSTLogin localST=***");
        params.put("localST", localST);
        params.put("deviceId", deviceId);
        // A null or empty external login type is sent as "0".
        if(userInfoDto.getExternalLoginType() == null || userInfoDto.getExternalLoginType().length() == 0){
            params.put("externalLoginType", "0");
        } else {
            params.put("externalLoginType", userInfoDto.getExternalLoginType());
        }
        LogUtil.d("LoginPresenter", "localSTLogin params=" + params.keySet());
        if (loginManager != null) {
            loginManager.loginByType("/app/Login/loginByST", params, this);
        } else {
            LogUtil.e("LoginPresenter", "normalLogin  is null, please init loginManager");
        }
        return true;
    }

    /**
     * 支付宝授权一键登录
     * @param authCode 支付宝授权码
     * @param deviceId 设备编号
     */
    public void loginByAlipay(String authCode, String deviceId){
        // No account is known before the reply, so this fresh dto carries only the account type
        // that loginSuccess or dealLoginFail reads later.
        mUserInfoDto = new UserInfoDto();
        mUserInfoDto.setAccountType(LoginAccountType.ALIPAY.getCode());
        HashMap<String, Object> params = new HashMap<>();
        params.put("authCode", authCode);
        params.put("deviceId", deviceId);
        LogUtil.d("LoginPresenter", "loginByAlipay params=" + params.keySet());
        loginManager.loginByType("/app/Login/loginByAlipay", params, this);
    }

    /**
     * QQ sdk登录 授权登录
     *
     * @param accessToken QQ 授权令牌
     * @param openId      QQ openId
     * @param userInfoDto QQ中的用户信息
     */
    public void loginByQQ(String accessToken,
                          String openId,
                          Object userInfoDto) {
        mUserInfoDto = new UserInfoDto();
        mUserInfoDto.setAccountType(LoginAccountType.QQSDK.getCode());
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("openid", openId);
        params.put("userInfo", userInfoDto);
        LogUtil.d("LoginPresenter", "loginByQQ params = " + params.keySet());
        if(userManager != null){
            // userInfoDto must be a HashMap whenever userManager is set, or this cast throws
            // ClassCastException.
            userManager.saveQQSDKUserInfo((HashMap) userInfoDto);
        }
        loginManager.loginByType("/app/Login/loginByQQ", params, this);
    }

    /**
     * 微信登录 授权登录
     *
     * @param code     微信认证的code
     * @param deviceId 设备号
     */
    public void loginByWX(String code, String deviceId) {
        mUserInfoDto = new UserInfoDto();
        mUserInfoDto.setAccountType(LoginAccountType.WEIXIN_SDK.getCode());
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("deviceId", deviceId);
        LogUtil.d("LoginPresenter", "loginByWx arams = " + params.keySet());
        loginManager.loginByType("/app/Login/loginByWX", params, this);
    }

    /**
     * 闪登 如果少于两个UUID 则调用uuid登录  如果是多个 则先检查合法性 检查合法后走登录
     * @param deviceId 设备号
     * @param userInfoDtos 获取本地所有登录用户信息
     * @return 是否发起登录
     */
    public boolean loginUuidOrCheckUuid(String deviceId, ArrayList<UserInfoDto> userInfoDtos){
        mUserInfoDto = new UserInfoDto();
        mUserInfoDto.setAccountType(LoginAccountType.UUID.getCode());
        // A null list fails at once with status 8 under the UUID account type, through the usual
        // dealLoginFail path.
        ArrayList<String> uuids = loginManager.getUUID();
        LogUtil.e("LoginPresenter", "loginUuidOrCheckUuid uuids count=" + (uuids == null ? null : uuids.size()));
        if (uuids == null) {
            // 如果 uuid 为空 登录失败
            dealLoginFail(8);
            return false;
        }
        LogUtil.d("LoginPresenter", "uuids count=" + uuids.size());
        // With no saved accounts, a fresh UUID dto with password saving off is used; otherwise the
        // first saved account becomes current, and its own account type then decides the success
        // and failure handling.
        if (userInfoDtos == null || userInfoDtos.size() == 0) {
            mUserInfoDto = new UserInfoDto();
            mUserInfoDto.setAccountType(LoginAccountType.UUID.getCode());
            mUserInfoDto.setIsSavePass(YesNoEnum.NO.getCode());
        } else {
            mUserInfoDto = userInfoDtos.get(0);
        }
        String imie = DeviceInfoUtil.getIMEI(JymApplication.getInstance());
        String imsi = DeviceInfoUtil.getIMSI(JymApplication.getInstance());
        String mac = DeviceInfoUtil.getLocalMacAddress();
        HashMap<String, Object> params = new HashMap<>();
        params.put("imei", imie);
        params.put("imsi", imsi);
        params.put("mac", mac);
        params.put("deviceId", deviceId);
        String uuidStr = "";
        // Strips the brackets from List.toString: for [u1, u2] this gives "u1, u2", while an empty
        // list leaves "".
        if(uuids.size() > 0){
            //截掉[]
            uuidStr = uuids.toString().substring(1, uuids.toString().length() - 1);
        }
        // 如果 uuid 少于两个 则 调用 UUID快捷登录
        if (uuids.size() < 2) {
            // Zero or one stored uuid goes straight to quick login under the "uuid" key.
            params.put("uuid", uuidStr);
            loginManager.loginByType("/app/Login/quickLogin", params, this);
        } else {
            // 如果 uuid > 1 则 进行 UUID验证 验证UUID 之后再次调用登录
            params.put("uuids", uuidStr);
            // Two or more uuids are checked first; dealCheckUUIDSuc then runs this method again.
            loginManager.checkUUID(params, this);
        }
        return true;
    }

    /**
     * 判断用户是否已登陆
     * @param loginType 登录类型
     */
    public void isUserLogin(int loginType) {
        HashMap<String, Object> params = new HashMap<>();
        loginManager.isUserLogin(params, loginType, this);
    }

    /**
     * 处理登录结果的回调
     *
     * @param statusInt 登录状态码
     */
    @Override
    public void dealLoginSuc(int statusInt, UserInfoDto userInfoDto, CaptchaInfo captchaInfo) {
        LogUtil.e("LoginPresenter", "dealLoginSuc=" );
        // 1 is success, 3 and 7 carry captcha info for the view to show, and any other code goes
        // through dealLoginFail.
        if(statusInt == 1){
            //成功
            loginSuccess(userInfoDto);
        }else if(3 == statusInt ||
                7 == statusInt){
            //携带验证码信息交给界面处理
            dealLoginResult(statusInt, captchaInfo);
        }else{
            //其他错误
            dealLoginFail(statusInt);
        }
    }

    /**
     * 处理登录失败的回调
     *
     * @param statusInt 登录失败状态码
     */
    @Override
    public void dealLoginFail(int statusInt) {
        LogUtil.e("LoginPresenter", "dealLoginFail statusInt=" + statusInt);
        // Stored user and login info are cleared before reporting; with no current account, the
        // type reported is 0.
        cleanLoginInfo();
        int accountType = 0;
        if(mUserInfoDto != null){
            accountType = mUserInfoDto.getAccountType();
        }
        loginManager.uploadLoginResult(accountType, LoginEventUploadType.FAILURE.getCode(), statusInt);
        // Only UC accounts go to ucAccountLoginFail, and the view then receives that account as
        // extra data; every other type receives null.
        if(accountType != LoginAccountType.UC.getCode()){
            // 除了UC平台的用户其余不处理 直接返回给界面显示错误信息
            dealLoginResult(statusInt, null);
        } else {
            loginManager.ucAccountLoginFail(mUserInfoDto);
            // 通知界面更新失败数据
            dealLoginResult(statusInt, mUserInfoDto);
        }
    }

    /**
     * 处理UUID检查失败的回调
     *
     * @param statusInt 校验UUID失败状态码
     */
    @Override
    public void dealCheckUUIDFail(int statusInt) {
        dealLoginFail(statusInt);
    }


    /**
     * 处理检查本地uuid回调
     *
     * @param uuid1      新设备Uuid
     * @param allAccounts 登录过用户的数组
     */
    @Override
    public void dealCheckUUIDSuc(String uuid1, ArrayList<UserInfoDto> allAccounts) {
        // uuid1 is passed in the deviceId position and allAccounts as the saved accounts, so the
        // UUID list is read and split again.
        loginUuidOrCheckUuid(uuid1, allAccounts);
    }

    /**
     * 处理本地登录结果的回调
     *
     * @param statusInt 登录状态码
     */
    @Override
    public void dealIsUserLoginResult(int statusInt) {
        // The status goes straight to the view, without the failure cleanup or upload.
        dealLoginResult(statusInt, null);
    }

    @Override
    public void dealRefreshCaptchaResult(int statusInt, CaptchaInfo loginCaptchaDto) {
        dealLoginResult(statusInt, loginCaptchaDto);
    }

    /**
     * 上报设备信息
     */
    public void reportDeviceInfo(){
        loginManager.reportDeviceInfo();
    }

    /**
     * After clean() the view is null and results are dropped here.
     */
    private void dealLoginResult(int statusInt, Object extraData){
        if(loginView != null){
            loginView.dealLoginResult(statusInt, extraData);
        }
    }

    private void loginSuccess(UserInfoDto userInfoDto){
        LogUtil.d("LoginPresenter" , "loginSuccess");
        // The server's uid is used unless ParamUtil.isNullOrEmpty reports it empty, in which case
        // the uid of the account that started the login is kept.
        String uid = userInfoDto.getUid();
        if(ParamUtil.isNullOrEmpty(uid)){
            uid = mUserInfoDto.getUid();
        }
        int accountType = mUserInfoDto.getAccountType();
        String userName = mUserInfoDto.getUsername();

        //上报登录成功日志
        loginManager.uploadLoginResult(accountType, LoginEventUploadType.SUCCESS.getCode(), 0);
        // The server dto is overwritten with the local account type, a not-logged-out mark and the
        // chosen uid before it is stored.
        userInfoDto.setAccountType(accountType);
        userInfoDto.setIsLogout(YesNoEnum.NO.getCode());
        userInfoDto.setUid(uid);
        // UUID accounts keep no password and store their secret uuid, which getUUID returns for
        // the next loginUuidOrCheckUuid; other types are saved with password saving on, and the
        // username given at login replaces the server's.
        if(accountType == LoginAccountType.UUID.getCode()){
            userInfoDto.setIsSavePass(YesNoEnum.NO.getCode());
            loginManager.setUUID(userInfoDto.getSecretUuid());
        }else {
            userInfoDto.setIsSavePass(YesNoEnum.YES.getCode());
            userInfoDto.setUsername(userName);
        }
        // The account is stored and its uid set in LoginUtil before the view gets code 1 with this
        // same dto.
        loginManager.updataUserDb(userInfoDto);
        LoginUtil.setmLoginUid(userInfoDto.getUid());
        dealLoginResult(1, userInfoDto);
    }

    public void refreshCaptcha(HashMap<String, Object> params) {
        loginManager.refreshCaptcha(params, this);
    }

    public void clean(){
        // Only the view reference is released; later callbacks still run, but dealLoginResult then
        // forwards nothing.
        loginView = null;
    }

    /** After a login: the device is reported with the new user. */
    public void onLoginSuccess() {
        reportDeviceInfo();
    }

    /** The presenter needs no start work: each login asks the server itself. */
    public void init() {
    }
}
