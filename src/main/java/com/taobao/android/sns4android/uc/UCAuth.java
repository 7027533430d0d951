/*
 * Runs a browser-based UC login and turns its outcome into SNSSignInListener calls. auth first
 * registers a one-shot listener for the "snsH5" event on the shared EventBus. It then starts an
 * in-app web activity through an intent carrying the login URL and redirect, and the result is
 * expected to come back as that event with a result code. An empty redirect URI fails at once with
 * code -1 and an empty message.
 */
package com.taobao.android.sns4android.uc;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.eventbus.Event;
import com.ali.user.mobile.eventbus.EventBus;
import com.ali.user.mobile.eventbus.EventListener;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.android.sns4android.SNSSignInListener;

import java.util.Map;

public class UCAuth {
    public static void auth(Activity context, String appId, String redirectUri, final SNSSignInListener listener) {
        if (TextUtils.isEmpty(redirectUri)) {
            if (listener != null) {
                listener.onError(context, null, SNSPlatform.PLATFORM_UC.getPlatform(), -1, "");
            }
            return;
        }
        // Registered before the activity starts so the result event cannot arrive with no one
        // listening.
        EventBus.getDefault().registerEventListener("snsH5", new EventListener() {
            @Override
            public void onEvent(Event event) {
                // Unregisters on the first event whatever it carries, so each auth call handles
                // one result; a null params map or listener still uses up the registration.
                EventBus.getDefault().unregisterEventListener("snsH5", this);
                Map<String, Object> params = event.params;
                if (params != null && listener != null) {
                    // Result values other than success, cancel and fail produce no callback.
                    String resultCode = (String) params.get("result");
                    if (TextUtils.equals(resultCode, "success")) {
                        SNSSignInAccount account = new SNSSignInAccount();
                        account.token = (String) event.params.get("token");
                        account.snsType = SNSPlatform.PLATFORM_UC.getPlatform();
                        listener.onSucceed(context, null, account);
                    } else if (TextUtils.equals(resultCode, "cancel")) {
                        listener.onCancel(context, null, SNSPlatform.PLATFORM_UC.getPlatform());
                    } else if (TextUtils.equals(resultCode, "fail")) {
                        try {
                            // If errorCode is absent or not an Integer the cast throws, and the
                            // catch leaves the listener uncalled.
                            int errorCode = (Integer) event.params.get("errorCode");
                            String errorMessage = (String) event.params.get("errorMessage");
                            listener.onError(context, null, SNSPlatform.PLATFORM_UC.getPlatform(), errorCode, errorMessage);
                        } catch (Throwable e) {}
                    }
                }
            }

            @Override
            public int getThreadModel() {
                return 0;
            }
        });

        // appId and redirectUri are concatenated as given, without URL encoding.
        String authUrl = "https://api.open.uc.cn/cas/login?v=1.1&change_uid=1&client_id=" + appId + "&browsertype=html5" + "&redirect_uri=" + redirectUri;
        Intent intent = new Intent();
        intent.putExtra("UrlKey", authUrl);
        intent.putExtra("redirectUri", redirectUri);
        intent.putExtra("snsType", UCSignInHelper.SNS_TYPE);
        intent.putExtra("hideToolBar", true);
        // The action together with setPackage keeps resolution inside this app; NEW_TASK is
        // required because the start goes through the application context rather than an activity.
        intent.setAction("com.aliuser.sns.auth");
        intent.setPackage(DataProviderFactory.getApplicationContext().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DataProviderFactory.getApplicationContext().startActivity(intent);
    }
}
