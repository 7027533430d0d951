/*
 * Runs the member SDK's OAuth flow for the "honor" platform and reports the outcome to the login
 * flow's sign-in listener. create registers only an app key under "honor" before building the
 * helper. auth requests an authorization code and maps success to an account, and maps failure to
 * a cancel or an error. signIn forwards to auth with the inherited listener.
 */
package com.taobao.android.sns4android.honor;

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
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;

import java.util.HashMap;
import java.util.Map;

public class HonorSignInHelper  extends SNSSignInAbstractHelper {
    public static String TAG = "login.Honor";

    /**
     * SNS_TYPE is an instance field here, so the anonymous callback reaches it through
     * HonorSignInHelper.this.
     */
    public String SNS_TYPE = LoginType.ServerLoginType.HonorLogin.getType();

    /**
     * Only the app key is set, so redirect URL and scope stay unset. A failure is logged under TAG
     * and swallowed, so a helper is still returned.
     */
    public static HonorSignInHelper create(String appid) {
        try {
            AppCredential cr = new AppCredential();
            cr.appKey = appid;
            OauthPlatformConfig.setOauthConfig("honor", cr);
        } catch (Throwable throwable) {
            TLogAdapter.e(TAG, "auth error:" + throwable.getMessage());
        }
        return new HonorSignInHelper();
    }

    @Override
    public void auth(final Activity activity, final SNSSignInListener signInListener) {
        try {
            UserTrackAdapter.sendControlUT("Page_Extent_Honor", "Btn_Login");
            Map<String, String> initData = new HashMap<>();
            initData.put("onlyAuthCode", "1");
            // When no OAuth service is registered, the listener gets error 10012 and no oauth call
            // is made.
            if (AliMemberSDK.getService(OauthService.class) !=null){
                AliMemberSDK.getService(OauthService.class).oauth(activity, "honor", initData, new OauthCallback() {
                    @Override
                    public void onSuccess(String platform, Map result) {
                        resultUT("Page_Extent_Honor", "T");

                        SNSSignInAccount snsSignInAccount = new SNSSignInAccount();
                        // The token is the result's "authCode" entry cast to String, so a missing
                        // entry leaves the token null.
                        snsSignInAccount.token = (String)result.get("authCode");
                        snsSignInAccount.snsType = HonorSignInHelper.this.SNS_TYPE;
                        if (signInListener != null) {
                            signInListener.onSucceed(activity, snsSignInAccount);
                        }
                    }

                    @Override
                    public void onFail(String platform, int errcode, String message) {
                        resultUT("Page_Extent_Honor", "F");
                        if (signInListener != null) {
                            // Only code 1004 maps to cancel; any other code becomes error 702 with
                            // the generic failure text, and the SDK's message is discarded.
                            if (errcode == 1004) {
                                signInListener.onCancel(activity, HonorSignInHelper.this.SNS_TYPE);
                            } else {
                                signInListener.onError(activity, HonorSignInHelper.this.SNS_TYPE, 702, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
                            }
                        }
                    }
                });
            }
            else if (signInListener != null){
                signInListener.onError(activity,SNS_TYPE,10012,activity.getString(R.string.aliuser_SNS_platform_auth_not_init_ucc));
            }
        } catch (Exception e) {
            // Exceptions raised while starting oauth are logged under TAG and reported as error
            // 702, matching callback failures.
            TLogAdapter.e(TAG, "auth error:" + e.getMessage());
            if (signInListener != null) {
                signInListener.onError(activity, SNS_TYPE, 702, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_SNS_platform_auth_fail));
            }
        }
    }

    @Override
    public void signIn(Activity activity) {
        // The inherited snsSignInListener may be null, which auth tolerates by skipping the
        // reports.
        auth(activity, snsSignInListener);
    }
}
