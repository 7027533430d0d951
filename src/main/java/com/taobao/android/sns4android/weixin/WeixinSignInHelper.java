/*
 * Runs WeChat sign-in through the WeChat OpenSDK, keeping the app id and API handle in static
 * fields that create fills and every instance shares. Each signIn and auth sends an auth request
 * with user-info scope. handleMM takes the response: it turns an error or cancel code into a
 * callback, or builds an SNSSignInAccount from the returned code and hands it to SNSAuth token
 * login, then finishes the activity. Each callback goes to SNSJsbridge's WeChat listener if one is
 * set, otherwise to SNSAuth's global listener, and is dropped when neither exists. create must run
 * before signIn or auth, because both dereference the static handle.
 */
package com.taobao.android.sns4android.weixin;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.alibaba.fastjson.JSON;
import com.taobao.android.sns4android.SNSAuth;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;
import com.taobao.android.sns4android.google.R;
import com.taobao.android.sns4android.jsbridge.SNSJsbridge;
import com.taobao.android.sns4android.twitter.TokenModel;
import com.taobao.login4android.constants.LoginConstants;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.ali.user.mobile.log.TLogAdapter;

import java.lang.ref.WeakReference;

/**
 * 登录授权与登录
 */
public class WeixinSignInHelper extends SNSSignInAbstractHelper {

    /**
     * Set by create and shared by all instances, so a later create replaces the app id and handle
     * for every helper.
     */
    public static String mAppId;
    public static IWXAPI mIWXAPI;

    public static String SNS_TYPE = LoginConstants.LoginSuccessType.LoginTypeWeixin.getType();

    /**
     * Weak references keep the helper from holding the caller alive; signIn sets one and clears
     * the other, and getContext returns null once the activity is collected.
     */
    public static WeakReference<Activity> mActivity;
    public static WeakReference<Fragment> mFragment;

    public boolean isBindMode = false;

    /**
     * Registers the app id with the OpenSDK through the application context, so the handle does
     * not depend on any screen, then returns a fresh helper.
     */
    public static WeixinSignInHelper create(String appId, String secret) {
        mAppId = appId;
        mIWXAPI = WXAPIFactory.createWXAPI(DataProviderFactory.getApplicationContext(),
                mAppId, true);
        mIWXAPI.registerApp(mAppId);
        return new WeixinSignInHelper();
    }

    public static Activity getContext() {
        return (mActivity == null) ? null : mActivity.get();
    }

    public static Fragment getFragment() {
        return (mFragment == null) ? null : mFragment.get();
    }

    /**
     * Returns early for a null or finishing activity, so no callback fires and the activity is not
     * finished twice.
     */
    public static void handleMM(Activity activity, BaseResp baseResp, String appId) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String snsType = SNS_TYPE;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                TLogAdapter.d("WXTest", "onResp ERR_AUTH_DENIED");
                invokeError(snsType, R.string.aliuser_SNS_platform_auth_fail);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                TLogAdapter.d("WXTest", "onResp ERR_USER_CANCEL ");
                invokeCancel(snsType);
                break;
            case BaseResp.ErrCode.ERR_OK:
                TLogAdapter.d("WXTest", "onResp OK");
                // Only an auth response carries a code; any other OK response is reported as an
                // auth failure.
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp sendAuthResp = (SendAuth.Resp) baseResp;
                    String code = sendAuthResp.code;
                    TLogAdapter.d("WXTest", "onResp code = " + code);

                    SNSSignInAccount account = new SNSSignInAccount();
                    account.snsType = snsType;
                    account.app_id = appId;

                    // The bridge listener gets the raw code as the token. Otherwise the code and
                    // app id are wrapped in a TokenModel and serialized to JSON as the token, with
                    // a null listener passed to SNSAuth.
                    SNSSignInListener listener = SNSJsbridge.mWeixinListener;
                    if (listener != null) {
                        account.token = code;
                        SNSAuth.invokeTokenLogin(listener, account);
                    } else if (SNSAuth.getListener() != null) {
                        TokenModel tokenModel = new TokenModel();
                        tokenModel.authToken = code;
                        tokenModel.consumerKey = appId;
                        account.token = JSON.toJSONString(tokenModel);
                        SNSAuth.invokeTokenLogin(null, account);
                    }
                } else {
                    invokeError(snsType, R.string.aliuser_SNS_platform_auth_fail);
                }
                break;

            default:
                TLogAdapter.d("WXTest", "onResp default errCode " + baseResp.errCode);
                invokeError(snsType, R.string.aliuser_SNS_platform_auth_fail);
        }

        // Every errCode branch reaches this line, including unknown codes, which report an error.
        activity.finish();
    }

    /**
     * Uses the same listener order as login: the bridge listener first, then SNSAuth's global
     * listener, otherwise nothing.
     */
    public static void invokeCancel(String snsType) {
        SNSSignInListener listener = SNSJsbridge.mWeixinListener;
        if (listener != null) {
            SNSAuth.invokeCancel(listener, snsType);
        } else if (SNSAuth.getListener() != null) {
            SNSAuth.invokeCancel(snsType);
        }
    }

    public static void invokeError(String snsType, int stringResId) {
        SNSSignInListener listener = SNSJsbridge.mWeixinListener;
        // The message stays empty when the stored activity is gone, because the string is looked
        // up through it; error code 702 is sent either way.
        String errorMessage = "";
        if (listener != null) {
            if (getContext() != null) {
                errorMessage = getContext().getResources().getString(stringResId);
            }
            SNSAuth.invokeError(listener, snsType,
                    702, errorMessage);
        } else if (SNSAuth.getListener() != null) {
            if (getContext() != null) {
                errorMessage = getContext().getResources().getString(stringResId);
            }
            SNSAuth.invokeError(snsType, 702, errorMessage);
        }
    }

    @Override
    public void signIn(Activity activity) {
        // Remembering the activity lets invokeError load its message later, and the fragment is
        // cleared so only the latest caller is held. The state is a fixed string that handleMM
        // never checks.
        mActivity = new WeakReference<>(activity);
        mFragment = null;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        mIWXAPI.sendReq(req);
    }

    @Override
    public void signIn(Fragment fragment) {
        // With mActivity cleared, getContext returns null, so an error after a fragment sign-in
        // carries an empty message.
        mFragment = new WeakReference<>(fragment);
        mActivity = null;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        mIWXAPI.sendReq(req);
    }

    @Override
    public void signOut(Activity activity) {

    }

    @Override
    public void signOut(Fragment fragment) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void auth(Activity activity, SNSSignInListener listener) {
        // Unlike signIn, this checks that WeChat is installed and reports code 10011 straight to
        // the given listener. It leaves mActivity and mFragment unchanged.
        if (!mIWXAPI.isWXAppInstalled()) {
            listener.onError(activity, null, SNS_TYPE,
                    10011,
                    activity.getResources().getString(R.string.aliuser_wechat_uninstalled));
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        mIWXAPI.sendReq(req);
    }

    @Override
    public void setBindMode(boolean mode) {
        isBindMode = mode;
    }
}
