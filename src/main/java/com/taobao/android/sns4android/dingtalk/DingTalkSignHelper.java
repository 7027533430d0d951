/*
 * Connects the member SDK's OAuth service to the login flow's sign-in listener for the "dingding"
 * platform. create stores the app key, redirect URL and scope under the same platform name that
 * auth later passes to oauth. signIn forwards to auth with the inherited listener. auth asks oauth
 * for an authorization code. Its callback turns a success into an SNSSignInAccount carrying that
 * code, and turns a failure into a cancel or error report.
 */
package com.taobao.android.sns4android.dingtalk;

import android.app.Activity;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.TLogAdapter;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.LoginType;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.oauth.AppCredential;
import com.ali.user.open.oauth.OauthCallback;
import com.ali.user.open.oauth.OauthPlatformConfig;
import com.ali.user.open.oauth.OauthService;
import com.taobao.android.sns4android.R;
import com.taobao.android.sns4android.SNSConfig;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;

import java.util.HashMap;
import java.util.Map;

public class DingTalkSignHelper extends SNSSignInAbstractHelper {
    /**
     * This field is static, so every instance shares it, and each success, cancel and error report
     * in this class carries it as the SNS type.
     */
    public static String SNS_TYPE = LoginType.ServerLoginType.DingTalk.getType();

    /**
     * 钉钉授权类型
     */
    public boolean isEa; // 默认是个人版

    public DingTalkSignHelper(boolean isEa) {
        this.isEa = isEa;
    }

    /**
     * Any failure while storing the credential is swallowed without logging, so a helper is still
     * returned.
     */
    public static DingTalkSignHelper create(SNSConfig snsConfig, boolean isEa) {
        try {
            AppCredential cr = new AppCredential();
            cr.appKey = snsConfig.app_id;
            cr.redirectUrl = snsConfig.callback;
            cr.scope = snsConfig.scope;
            OauthPlatformConfig.setOauthConfig("dingding", cr);
        } catch (Throwable throwable) {
        }
        return new DingTalkSignHelper(isEa);
    }

    @Override
    public void auth(final Activity activity, final SNSSignInListener signInListener) {
        try {
            UserTrackAdapter.sendControlUT("Page_Extent_DINGTALK","Btn_Login");
            Map<String, String> initData = new HashMap<>();
            // The "onlyAuthCode" flag is passed through to oauth, and on success the token is read
            // from the result's "authCode" entry.
            initData.put("onlyAuthCode", "1");
            // getService is called once to test for null and again to use the service; a null
            // service yields error 10012 instead of an oauth attempt.
            if (AliMemberSDK.getService(OauthService.class) != null) {
                AliMemberSDK.getService(OauthService.class).oauth(activity,"dingding", initData, new OauthCallback() {
                    @Override
                    public void onSuccess(String type, Map result) {
                        resultUT("Page_Extent_DINGTALK","T");
                        SNSSignInAccount snsSignInAccount = new SNSSignInAccount();

                        snsSignInAccount.token = (String)result.get("authCode");
                        snsSignInAccount.snsType = SNS_TYPE;
                        Map<String, String> map = new HashMap<>();
                        // isEa picks the oauthType placed in ext: true gives "client" and false
                        // gives "ding_talk_personal_app".
                        if (DingTalkSignHelper.this.isEa) {
                            map.put("oauthType", "client");
                        } else {
                            map.put("oauthType", "ding_talk_personal_app");
                        }

                        snsSignInAccount.ext = map;
                        if (signInListener != null) {
                            signInListener.onSucceed(activity, snsSignInAccount);
                        }
                    }

                    @Override
                    public void onFail(String type, int i, String s) {
                        resultUT("Page_Extent_DINGTALK","F");
                        if (signInListener != null) {
                            // Only code 904 counts as a cancel. Every other code becomes error 702
                            // with the generic auth-failure text, and the SDK's message s is
                            // dropped.
                            if (i == 904) {
                                signInListener.onCancel(activity, SNS_TYPE);
                            } else {
                                signInListener.onError(activity, SNS_TYPE, 702, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
                            }
                        }
                    }
                });
            } else if (signInListener != null) {
                signInListener.onError(activity, SNS_TYPE, 10012, activity.getString(R.string.aliuser_SNS_platform_auth_not_init_ucc));
            }
        } catch (Exception e) {
            // Exceptions thrown while starting oauth are logged and then reported as the same 702
            // error used for callback failures.
            TLogAdapter.e("loginsdk.ApiReferer", "auth error:" + e.getMessage());
            if (signInListener != null) {
                signInListener.onError(activity, SNS_TYPE, 702, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
            }

        }
    }

    @Override
    public void signIn(Activity activity) {
        // The listener is the base-class field and may be null, which is why auth checks it before
        // every report.
        auth(activity, snsSignInListener);
    }
}
