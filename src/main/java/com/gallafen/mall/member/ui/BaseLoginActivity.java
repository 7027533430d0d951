/*
 * Base login screen that sends button taps to phone login or to a third-party authorization, then
 * trades the auth code or ticket with the server for a session. Results come back in three ways:
 * @Subscribe methods (Alipay, QQ user info, WeChat, UC, UUID), the QQ SDK listener, or
 * onActivityResult for the Taobao web page. Every login goes through externalLoginRequest or
 * stLoginRequest, and both share handleOnSuccess and handleOnError. onCreate fixes the order:
 * layout, intent parsing, receiver registration, loading dialog, auth view, then a service-ticket
 * login from an older stored login. Subclasses supply the layout and may override the agreement
 * check and the auth view hook.
 */
package com.gallafen.mall.member.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.ucc.UccCallback;
import com.ali.user.open.ucc.UccService;
import com.google.gson.Gson;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.res.StringRes;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.activity.QQLoginActivity;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import com.gallafen.mall.common.utils.common.DialogUtil;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.entity.login.LoginResult;
import com.gallafen.mall.entity.login.LoginUser;
import com.gallafen.mall.entity.login.UCLoginResult;
import com.gallafen.mall.entity.login.UuidLoginResult;
import com.gallafen.mall.login.bean.UserInfoDto;
import com.gallafen.mall.login.bean.WXsdkAuthResult;
import com.gallafen.mall.login.enums.WebLoginOrRegSuccType;
import com.gallafen.mall.manager.TrackManager;
import com.gallafen.mall.member.LoginLogger;
import com.gallafen.mall.member.LoginNavigator;
import com.gallafen.mall.member.UserLoginUtil;
import com.gallafen.mall.member.UserLoginContants;
import com.gallafen.mall.member.UserLoginContants;
import com.gallafen.mall.member.UserLoginManager;
import com.gallafen.mall.member.api.AccountBindApi;
import com.gallafen.mall.mtop.pojo.login.MtopJymAppserverLoginResponse;
import com.gallafen.mall.utils.PrefsUtil;
import com.gallafen.mall.third.WXSdk.WXSdkClient;
import com.gallafen.mall.third.alipay.sdk.AlipaySDK;
import com.gallafen.mall.third.alipay.sdk.auth.AuthResult;
import com.gallafen.mall.third.qqsdk.BaseUiListener;
import com.gallafen.mall.third.qqsdk.QQsdkAuthResult;
import com.gallafen.mall.third.qqsdk.TencentQQSdk;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.HashMap;
import java.util.Map;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public abstract class BaseLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key; handleIntent reads it into mSourceType, which is -1 when the extra is
     * absent.
     */
    public static String SOURCE_TYPE = "source_type";//From where to open the login page
    public static int SOURCE_TYPE_ACTIVITY_ENTRANCE = 1;//From activity page

    public static String TARGET_URL = "target_url";

    public static String PAGE_UUID = "page_uuid";

    protected View mBtnAlipay;

    protected Button mBtnPhone;

    protected View mBtnQQ;

    protected View mBtnTaobao;

    protected View mBtnUC;

    protected View mBtnWechat;

    protected int mSourceType;

    /**
     * Created on the first WeChat login and reused after that.
     */
    private WXSdkClient mWXSdkClient;

    private TencentQQSdk mTencentQQSdk;

    /**
     * Created in initViews; until then showLoading and hideLoading do nothing.
     */
    private JymDialog mLoadingDialog;

    private final String TAG = "UserLoginActivity";

    private void authAlipay() {
        // The result returns as an AuthResult event, handled by alipayAuthResult.
        AlipaySDK.defaultSDK().auth(this,null);
    }

    private void authQQ() {
        // QQ login needs the QQ app, checked by package name; without it the user only gets a
        // toast.
        if (Utility.isAppInstalled(this, "com.tencent.mobileqq")) {
            LoginLogger.INSTANCE.logAuthStart("qq");
            internalAuthQQ();
        } else {
            ToastUtil.showToast(this, "您还没有安装QQ客户端，请\n先下载和安装");
        }
    }

    private void authTaobao() {
        LoginLogger.INSTANCE.logAuthStart("taobao");
        TrackManager.track("auth_taobao", "start", "", "");

        // Called with an empty parameter map; the result returns through this callback, not
        // through an event.
        AliMemberSDK.getService(UccService.class).uccOAuthLogin(this, "taobao", new HashMap<String, String>(), new UccCallback() {
            @Override
            public void onFail(final String s, final int i, final String s2) {
                LoginLogger.INSTANCE.logAuthFail("taobao", "" + i, s);
                TrackManager.track("auth_taobao", "fail", "", "");
                ToastUtil.showToast(BaseLoginActivity.this, getString(StringRes.auth_fail));
            }

            @Override
            public void onSuccess(final String s, final Map map) {
                TrackManager.track("auth_taobao", "succ", "", "");
                ToastUtil.showToast(BaseLoginActivity.this, getString(StringRes.auth_succ));
                try {
                    // A missing map or loginData ends the flow after the success toast. If there
                    // is no token field, optString gives an empty string, and that empty string is
                    // still sent. A parse error is only logged.
                    if (null != map && null != map.get("loginData")) {
                        String loginData = (String) map.get("loginData");
                        JSONObject json = new JSONObject(loginData);
                        String authCode = json.optString("token");
                        externalLoginRequest(UserLoginContants.ExternalPlatform.TAOBAO.getCode(), authCode, "");
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }
            }
        });
    }

    private void authUCLogin() {
        // The UC result returns as a UCLoginResult event, handled by ucAuthResult.
        Intent intent = new Intent(this, UCLoginActivity.class);
        startActivity(intent);
    }

    private void authWechat() {
        if (Utility.isAppInstalled(this, "com.tencent.mm")) {
            LoginLogger.INSTANCE.logAuthStart("wechat");
            if (mWXSdkClient == null) {
                mWXSdkClient = new WXSdkClient(this);
            }
            mWXSdkClient.loginByWx();

            // The dialog stays up until dealWXSdkAuthResult or onResume hides it.
            showLoading();
        } else {
            ToastUtil.showToast(this, "您还没有安装微信客户端，请\n先下载和安装");
        }
    }

    /**
     * Closes this screen when the login broadcast arrives; registered in onCreate and unregistered
     * in onDestroy.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent
                    && "com.gallafen.intent.action.login".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Phone and UC skip checkAgreement. Every other third-party branch returns early, before
        // recording the click, if the agreement is not accepted.
        if (v == mBtnPhone) {
            gotoPhoneLoginActivity(0, "", UserLoginContants.ExternalPlatform.MOBILE.getName());
            LoginNavigator.recordLoginClick(this, UserLoginContants.ExternalPlatform.MOBILE.getName());
        } else if (v == mBtnTaobao) {
            if (!checkAgreement()) {
                return;
            }
            // The switch defaults to true, so with no stored value the SDK flow is used. When it
            // is false, the web page opens, and its result returns in onActivityResult under
            // request code 102.
            Boolean taobaoUccSwitch = PrefsUtil.getBoolean("key_taobao_ucc_switch", true);
            if (taobaoUccSwitch) {
                authTaobao();
            } else {
                startQQLoginActivity(PageBtnActionEum.TAOBAO_LOGIN.getPosition());
            }
            LoginNavigator.recordLoginClick(this, UserLoginContants.ExternalPlatform.TAOBAO.getName());
        } else if (v == mBtnAlipay) {
            if (!checkAgreement()) {
                return;
            }
            LoginLogger.INSTANCE.logAuthStart("alipay");
            authAlipay();
            LoginNavigator.recordLoginClick(this, UserLoginContants.ExternalPlatform.ALIPAY.getName());
        } else if (v == mBtnQQ) {
            if (!checkAgreement()) {
                return;
            }
            authQQ();
            LoginNavigator.recordLoginClick(this, UserLoginContants.ExternalPlatform.QQ.getName());
        } else if (v == mBtnWechat) {
            if (!checkAgreement()) {
                return;
            }
            authWechat();
            LoginNavigator.recordLoginClick(this, UserLoginContants.ExternalPlatform.WEIXIN.getName());
        } else if (isUCLogin(v)) {
            authUCLogin();
            LoginNavigator.recordLoginClick(this, UserLoginContants.ExternalPlatform.UC.getName());
        }
    }

    /**
     * The base isAgreementChecked always returns true, so this can only block when a subclass
     * overrides it.
     */
    protected boolean checkAgreement() {
        if (isAgreementChecked()) {//协议已选中
            return true;
        } else {
            ToastUtil.showToast(context, "请阅读并勾选页面协议");
            return false;
        }
    }

    /**
     * 支付宝授权返回结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alipayAuthResult(AuthResult event) {
        final String resultStatus = event.getResultStatus();
        // 判断resultStatus 为“9000”则代表用户已经同意授权
        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(event.getResultCode(), "200") && !TextUtils
                .isEmpty(event.getAuthCode())) {
            String authCode = event.getAuthCode();
            externalLoginRequest(UserLoginContants.ExternalPlatform.ALIPAY.getCode(), authCode, "");
        } else {
            // resultStatus is logged as the failure code.
            String errCode = resultStatus;
            LoginLogger.INSTANCE.logAuthFail("alipay", errCode, event.getMemo());
            ToastUtil.showToast(this, getString(StringRes.auth_fail));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealQQSdkAuthResult(QQsdkAuthResult event) {
        // Hides the dialog shown by internalAuthQQ, or by the listener while user info is fetched.
        hideLoading();
        // 5: 已获取到QQ用户信息
        if (event.getStatus() == 5) {
            String accessToken = event.getAccessToken();
            String openId = event.getOpenId();

            Object userInfo = event.getUserInfo();
            // userInfo is turned into a JSON string and stored as a string value. So extData holds
            // accessToken, openid and that nested string.
            JSONObject json = new JSONObject();
            try {
                json.put("accessToken", accessToken);
                json.put("openid", openId);
                Gson gson = new Gson();
                String gsonStr = gson.toJson(userInfo);
                json.put("userInfo", gsonStr);
            } catch (Exception e) {
                // If a put fails, the partly built JSON is still sent.
                LogUtil.e(e);
            }
            // The access token is passed as the auth code.
            externalLoginRequest(UserLoginContants.ExternalPlatform.QQ.getCode(), accessToken, json.toString());
        } else {
            ToastUtil.showToast(this, getString(StringRes.auth_fail));
            // Lets a subclass reset its auth UI; the base version does nothing.
            initAuthView();
            String errCode = event.getStatus() + "";
            LoginLogger.INSTANCE.logAuthFail("qq", errCode, "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealWXSdkAuthResult(WXsdkAuthResult event) {
        hideLoading();
        // Error code 0 means success, and the WeChat code becomes the auth code.
        if (event.getErrorCode() == 0) {
            String code = event.getCode();
            externalLoginRequest(UserLoginContants.ExternalPlatform.WEIXIN.getCode(), code, "");
        } else {
            String errCode = event.getErrorCode() + "";
            LoginLogger.INSTANCE.logAuthFail("wechat", errCode, "");
            ToastUtil.showToast(this, getString(StringRes.auth_fail));
        }
    }

    private void externalLoginRequest(final long code, String auth_code, String extData) {
        final UserLoginContants.ExternalPlatform platform = UserLoginContants.ExternalPlatform.get((int)code);
        if (UserLoginContants.ExternalPlatform.get((int)code) != null) {
            LoginNavigator.recordExternalLogin(this, platform.getName());
        }
        // The dialog stays visible until one of the three callbacks below hides it.
        showLoading();
        AccountBindApi.externalLogin(code, auth_code, extData, new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                hideLoading();
                // Shows the server's extraErrMsg when it has one; otherwise shows the generic
                // error text.
                handleOnError(mtopResponse.getDataJsonObject());
                String status = mtopResponse.getRetCode();
                String msg = mtopResponse.getRetMsg();
                LoginLogger.INSTANCE.logAuthFail(LoginLogger.INSTANCE.getPlatformName(code), status, msg);
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                hideLoading();
                // 1 marks a third-party login, while stLoginRequest passes 2. The value is
                // forwarded to phone login as the type extra.
                handleOnSuccess((int) code, 1, baseOutDo);
                LoginLogger.INSTANCE.logLoginSuccess(LoginLogger.INSTANCE.getPlatformName(code));
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                hideLoading();
                ToastUtil.showToast(BaseLoginActivity.this, getString(StringRes.mtop_system_error));
                String status = mtopResponse.getRetCode();
                String msg = mtopResponse.getRetMsg();
                LoginLogger.INSTANCE.logAuthFail(LoginLogger.INSTANCE.getPlatformName(code), status, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    private void startQQLoginActivity(int webUrl) {
        TrackManager.track("auth_taobao_wap", "start", "", "");
        Intent intent = new Intent(this, QQLoginActivity.class);
        intent.putExtra("web_url", webUrl);
        // Request code 102 is matched in onActivityResult.
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a Taobao result with a non-empty code starts a login. Any other result falls
        // through to the QQ request-code check below.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK && data != null) {
            int type = data.getIntExtra("type", 0);
            String authCode = data.getStringExtra("auth_code");
            if (type == WebLoginOrRegSuccType.TAOBAO.getCode() && !TextUtils.isEmpty(authCode)) {
                externalLoginRequest(UserLoginContants.ExternalPlatform.TAOBAO_WAP.getCode(), authCode, "");
                TrackManager.track("auth_taobao_wap", "succ", "", "");
                return;
            }
        }
        // QQ登录的回调请求码
        if (requestCode == 11101 || requestCode == 10102) {
            // Hands the result to the QQ SDK, which reports through qqLoginListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        }
    }

    /**
     * A null json or an empty extraErrMsg leaves the generic mtop_error message.
     */
    protected void handleOnError(JSONObject json) {
        String message = getString(StringRes.mtop_error);
        if (null != json) {
            String err = json.optString("extraErrMsg");
            if (!TextUtils.isEmpty(err)) {
                message = err;
            }
        }
        ToastUtil.showToast(this, message);
    }

    /**
     * Three outcomes. LOGIN_SUCCESS with a non-empty session id saves the user and finishes.
     * BIND_MOBILE with a login token sends the user to phone binding. Anything else toasts
     * login_fail; for example, BIND_MOBILE with an empty loginToken, or a null response or data.
     */
    protected void handleOnSuccess(int platfromCode, int externalClickAction, BaseOutDo response) {
        if (null != response) {
            // Callers must pass a MtopJymAppserverLoginResponse; any other type makes this cast
            // throw.
            MtopJymAppserverLoginResponse loginResponse = (MtopJymAppserverLoginResponse) response;
            LogUtil.d(TAG, "response:" + loginResponse.getData());
            if (null != loginResponse.getData() && loginResponse.getData().result != null) {

                LoginResult result = loginResponse.getData().result;
                if (UserLoginContants.LoginStatusEnum.LOGIN_SUCCESS.getCode().equals(result.loginStatus)
                        && result.succData != null
                        && !TextUtils.isEmpty(result.succData.jymSessionId)) {
                    handleLoginSucc(result.succData);
                    if (UserLoginContants.ExternalPlatform.get(platfromCode) != null) {
                        LoginNavigator.recordLoginResult(this, UserLoginContants.ExternalPlatform.get(platfromCode).getName(), 1);
                    }
                    return;
                } else if (UserLoginContants.LoginStatusEnum.BIND_MOBILE.getCode().equals(result.loginStatus)
                        && !TextUtils.isEmpty(result.loginToken)){
                    ToastUtil.showToast(this, "请绑定登录手机！");
                    UserLoginContants.ExternalPlatform externalPlatform = UserLoginContants.ExternalPlatform.get(platfromCode);
                    // For an unknown platform code the toast is shown, but no binding page opens.
                    if (externalPlatform != null) {
                        gotoPhoneLoginActivity(externalClickAction, result.loginToken, externalPlatform.getName());
                        LoginNavigator.recordLoginResult(this, externalPlatform.getName(), 2);
                        // Only QQ closes this screen after opening the binding page.
                        if (isQQ(externalPlatform)) {
                            finish();
                        }
                    }
                    return;
                }
            }
        }
        ToastUtil.showToast(this, getString(StringRes.login_fail));
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mSourceType = intent.getIntExtra(SOURCE_TYPE, -1);
            // These values are written to the static UserLoginUtil.mLoginJumpBean, not kept on this
            // instance.
            UserLoginUtil.mLoginJumpBean.setType(intent.getIntExtra("rebackType", 1));
            UserLoginUtil.mLoginJumpBean.setKey(intent.getStringExtra("keyWord"));
            UserLoginUtil.mLoginJumpBean.setPageTitle(intent.getStringExtra("title"));
            UserLoginUtil.mLoginJumpBean.setTargetUrl(intent.getStringExtra(TARGET_URL));
            UserLoginUtil.mLoginJumpBean.setPageUuid(intent.getStringExtra(PAGE_UUID));
            // Pull refresh is on when the extra is absent.
            UserLoginUtil.mLoginJumpBean.setWhetherPullRefreshEnabled(intent.getBooleanExtra("extra_is_pull_refresh_enabled", true));
        }
    }

    private boolean isQQ(UserLoginContants.ExternalPlatform plantform) {
        return plantform == UserLoginContants.ExternalPlatform.QQ;
    }

    private void handleLoginSucc(LoginUser loginUser) {
        // Does nothing when the session id is empty, so the screen stays open.
        if (null != loginUser && !TextUtils.isEmpty(loginUser.jymSessionId)) {
            UserLoginUtil.login(loginUser);
            ToastUtil.showToast(this, getString(StringRes.login_succ));
            finish();
        }
    }
    
    protected void hideLoading() {
        // Does nothing if the dialog is not created yet or is already hidden.
        if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Hook for subclasses; called in onCreate and after QQ failures.
     */
    protected void initAuthView() {
    }

    /**
     * The layout must contain all five button ids, or setOnClickListener is called on null and
     * throws.
     */
    protected void initExternalLogin(View layout) {
        mBtnTaobao = layout.findViewById(IdRes.btn_login_taobao);
        mBtnTaobao.setOnClickListener(this);
        mBtnAlipay = layout.findViewById(IdRes.btn_login_alipay);
        mBtnAlipay.setOnClickListener(this);

		mBtnUC = layout.findViewById(IdRes.btn_login_uc);
		mBtnUC.setOnClickListener(this);

        mBtnQQ = layout.findViewById(IdRes.btn_login_qq);
        mBtnQQ.setOnClickListener(this);
        mBtnWechat = layout.findViewById(IdRes.btn_login_wechat);
        mBtnWechat.setOnClickListener(this);
    }

    protected boolean isAgreementChecked() {
        return true;
    }

    protected void initViews() {
        // Must run before showLoading can show anything.
        mLoadingDialog = DialogUtil.createLoadingDialog((Context) this, "");
    }

    protected void internalAuthQQ() {
        // The SDK wrapper is created once; qqLoginListener receives its result.
        if (mTencentQQSdk == null) {
            mTencentQQSdk = new TencentQQSdk(this);
        }
        mTencentQQSdk.login(qqLoginListener);
        showLoading();
    }

    /**
     * 是否为uc登录
     */
	public boolean isUCLogin(View v) {
		if (v == mBtnUC) {
			return true;
		}
		return false;
	}

    /**
     * Trades the service ticket of an older stored login for a session. Nothing happens when there
     * is no old user or no ticket. A non-numeric external login type leaves channelId at 0.
     */
    private void stLogin() {
        UserInfoDto ref = UserLoginManager.getOldLoginUser();
        if (null != ref && !TextUtils.isEmpty(ref.getServiceTicket())) {
            String serviceTicket = ref.getServiceTicket();
            long channelId = 0;
            try {
                channelId = Long.valueOf(ref.getExternalLoginType());
            } catch (Exception e) {
                LogUtil.e(e);
            }
            stLoginRequest(channelId, serviceTicket, UserLoginContants.ExternalPlatform.ST);
        }
    }

    /**
     * 使用st换取登录态
     * @param channelId 第三方渠道id
     * @param serviceTicket 第三方获取的ticket
     * @param platform 第三方
     */
    private void stLoginRequest(long channelId, String serviceTicket,
            final UserLoginContants.ExternalPlatform platform) {
        // Records the click under the given platform's name.
        LoginNavigator.recordLoginClick(this, platform.getName());
        showLoading();
        AccountBindApi.serviceTicketLogin(channelId, serviceTicket, new IRemoteBaseListener() {
            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                hideLoading();
                handleOnError(mtopResponse.getDataJsonObject());
                // Only QQ resets the auth view here.
                if (isQQ(platform)) {
                    initAuthView();
                }
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                hideLoading();
                // 2 marks a service-ticket login.
                handleOnSuccess(platform.getCode(), 2, baseOutDo);
                // The old login state is cleared after any successful response, even one that
                // handleOnSuccess treats as a failed login.
                UserLoginManager.clearOldLoginStatus();
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                hideLoading();
                if (isQQ(platform)) {
                    initAuthView();
                }
            }
        });
    }

    /**
     * extraId becomes the type extra. It is 0 for plain phone login, and 1 or 2 when binding after
     * a third-party or service-ticket login.
     */
    protected void gotoPhoneLoginActivity(int extraId, String loginToken, String thirdPlatForm) {
        Intent it = new Intent(this, PhoneLoginActivity.class);
        it.putExtra("type", extraId);
        it.putExtra("loginToken", loginToken);
        it.putExtra("platform", thirdPlatForm);
        startActivity(it);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContentView comes from the subclass.
        setContentView(getContentView());
        StatusBarUtil.setTranslate(this, true);
        handleIntent();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gallafen.intent.action.login");
        // Registered before any login starts, so a login broadcast can close this page.
        registerReceiver(broadcastReceiver, intentFilter);
        initViews();
        initAuthView();
        // Runs after initViews, so the loading dialog it shows already exists.
        stLogin();
        LoginNavigator.recordPageShow(this);
    }

    public abstract int getContentView();

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any dialog left showing when the user comes back, for example from the WeChat app.
        hideLoading();
    }

    protected void showLoading() {
        // Not shown while the activity is finishing.
        if (null != mLoadingDialog && !mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * Any status other than 1 becomes a QQsdkAuthResult and is handled right away. On 1, the
     * loading dialog stays up while the SDK stores the openid and token and requests user info.
     */
    IUiListener qqLoginListener = new BaseUiListener() {
        @Override
        protected void doComplete(int loginStatus,JSONObject values) {
            hideLoading();
            // 1: QQ授权成功
            if (loginStatus != 1) {
                QQsdkAuthResult qqsdkAuthResult = new QQsdkAuthResult(loginStatus);
                dealQQSdkAuthResult(qqsdkAuthResult);
            }else {
                showLoading();
                if (mTencentQQSdk == null) {
                    mTencentQQSdk = new TencentQQSdk(BaseLoginActivity.this);
                }
                mTencentQQSdk.initOpenidAndToken(values);
                mTencentQQSdk.updateUserInfo();
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ucAuthResult(UCLoginResult result) {
        if (result != null && !TextUtils.isEmpty(result.serviceTicket)) {
            // A UC service ticket goes through external login, not stLoginRequest.
            externalLoginRequest(UserLoginContants.ExternalPlatform.UC.getCode(), result.serviceTicket, "");
        } else {
            LoginLogger.INSTANCE.logAuthFail("uc", "", "");
            ToastUtil.showToast(this, getString(StringRes.auth_fail));
        }
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void uuidAuthResult(UuidLoginResult result) {
		if (result != null && !TextUtils.isEmpty(result.serviceTicket)) {
			// UUID tickets use the service-ticket exchange with the fixed channel id 31.
			stLoginRequest(31L, result.serviceTicket, UserLoginContants.ExternalPlatform.UUID);
		} else {
			ToastUtil.showToast(this, getString(StringRes.auth_fail));
		}
	}
}
