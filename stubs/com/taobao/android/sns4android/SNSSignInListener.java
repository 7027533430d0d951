/* Stand-in for the maker's SNS sign-in SDK (not served; sign-in services are not rebuilt): told how a platform sign-in ended. The forms without a fragment hand on to the fragment forms. */
package com.taobao.android.sns4android;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.model.SNSSignInAccount;

public interface SNSSignInListener {
    void onSucceed(Activity activity, Fragment fragment, SNSSignInAccount account);

    void onCancel(Activity activity, Fragment fragment, String snsType);

    void onError(Activity activity, Fragment fragment, String snsType, int errorCode, String errorMessage);

    default void onSucceed(Activity activity, SNSSignInAccount account) {
        onSucceed(activity, null, account);
    }

    default void onCancel(Activity activity, String snsType) {
        onCancel(activity, null, snsType);
    }

    default void onError(Activity activity, String snsType, int errorCode, String errorMessage) {
        onError(activity, null, snsType, errorCode, errorMessage);
    }
}
