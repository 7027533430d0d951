/* Stand-in for the maker's SNS sign-in SDK (not served; sign-in services are not rebuilt): the entry point.
 * Platforms are registered with init; a sign-in started here has no platform service behind it, so it ends at
 * once with error 702 to the global listener, if one is set. Results reported by a platform helper are handed to
 * the helper's listener, or to the global listener when it has none. */
package com.taobao.android.sns4android;

import androidx.fragment.app.Fragment;

import android.content.Intent;

import com.ali.user.mobile.model.SNSSignInAccount;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SNSAuth {
    public static final int ERROR_NOT_AVAILABLE = 702;
    private static final Map<SNSPlatform, SNSConfig> CONFIGS = new ConcurrentHashMap<>();
    private static volatile SNSSignInListener listener;

    public static void init(SNSPlatform platform, String appId, String appSecret) {
        init(platform, appId, appSecret, null);
    }

    public static void init(SNSPlatform platform, String appId, String appSecret, String extra) {
        SNSConfig config = new SNSConfig();
        config.platform = platform;
        config.app_id = appId;
        config.app_secret = appSecret;
        config.target_id = extra;
        init(config);
    }

    public static void init(SNSConfig config) {
        if (config != null && config.platform != null) {
            CONFIGS.put(config.platform, config);
        }
    }

    public static void setListener(SNSSignInListener signInListener) {
        listener = signInListener;
    }

    public static SNSSignInListener getListener() {
        return listener;
    }

    public static void signIn(SNSPlatform platform, Fragment fragment) {
        SNSSignInListener current = listener;
        if (current != null) {
            current.onError(fragment == null ? null : fragment.getActivity(), fragment, platform.getPlatform(),
                    ERROR_NOT_AVAILABLE, CONFIGS.containsKey(platform) ? "sign-in service not available" : "platform not initialized");
        }
    }

    public static void onActivityResult(SNSPlatform platform, int requestCode, int resultCode, Intent data) {
    }

    public static void invokeTokenLogin(SNSSignInListener signInListener, SNSSignInAccount account) {
        SNSSignInListener target = signInListener != null ? signInListener : listener;
        if (target != null) {
            target.onSucceed(null, null, account);
        }
    }

    public static void invokeCancel(SNSSignInListener signInListener, String snsType) {
        if (signInListener != null) {
            signInListener.onCancel(null, null, snsType);
        }
    }

    public static void invokeCancel(String snsType) {
        invokeCancel(listener, snsType);
    }

    public static void invokeError(SNSSignInListener signInListener, String snsType, int errorCode, String errorMessage) {
        if (signInListener != null) {
            signInListener.onError(null, null, snsType, errorCode, errorMessage);
        }
    }

    public static void invokeError(String snsType, int errorCode, String errorMessage) {
        invokeError(listener, snsType, errorCode, errorMessage);
    }
}
