/* Stand-in for the maker's login SDK (not served): the SDK's services by interface. The app registers none, so each answers as the login SDK's own: the login page is the
 * SDK's login screen (UserLoginActivity; its login steps go to the mtop gateway), no app key is stored, and a fingerprint
 * check reports the hardware as unavailable. */
package com.ali.user.mobile.service;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.util.Log;
import android.app.Activity;
import android.content.Intent;
import com.ali.user.mobile.login.ui.UserLoginActivity;

public final class ServiceFactory {
    private ServiceFactory() {
    }

    private static final NavigatorService NAVIGATOR = new NavigatorService() {
        @Override
        public void openLoginPage(Context context, String loginId, Bundle extras) {
            Intent intent = new Intent(context, UserLoginActivity.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent.putExtra("loginId", loginId));
        }
    };

    private static final StorageService STORAGE = new StorageService() {
        @Override
        public String getAppKey(int index) {
            return null;
        }
    };

    private static final FingerprintService FINGERPRINT = new FingerprintService() {
        @Override
        public void authenticate(FingerprintManager.AuthenticationCallback callback) {
            callback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE,
                    "Fingerprint login is not available");
        }

        @Override
        public void cancelIdentify() {
        }
    };

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == NavigatorService.class) {
            return (T) NAVIGATOR;
        }
        if (type == StorageService.class) {
            return (T) STORAGE;
        }
        if (type == FingerprintService.class) {
            return (T) FINGERPRINT;
        }
        return null;
    }
}
