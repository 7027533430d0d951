/*
 * Wires UC login into the shared sign-in helper contract. A static factory stores the app id and
 * redirect URL that every instance passes to UCAuth. signIn checks connectivity first, then calls
 * UCAuth with a wrapping listener that re-tags each callback with this helper's SNS_TYPE before
 * forwarding it to snsSignInListener. Sign-out, activity results and bind mode do nothing here,
 * since UCAuth reports through its EventBus event.
 */
package com.taobao.android.sns4android.uc;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.model.SNSSignInAccount;
import com.ali.user.mobile.utils.NetworkUtil;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;
import com.taobao.android.sns4android.google.R;

public class UCSignInHelper extends SNSSignInAbstractHelper {

    public static final String SNS_TYPE = "jiuyou";

    /**
     * Static and overwritten by each create call, so every instance uses the most recent values.
     */
    public static String mAppId;
    public static String mRedirectUrl;

    public static UCSignInHelper create(String appId, String redirectUrl) {
        mAppId = appId;
        mRedirectUrl = redirectUrl;
        return new UCSignInHelper();
    }

    @Override
    public void signIn(Activity activity) {
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_UC", "Btn_Login");
        // When offline, the caller gets code -1 with the localized network message and no auth
        // page is opened.
        if (!NetworkUtil.isNetworkConnected()) {
            if (null != snsSignInListener) {
                snsSignInListener.onError(activity, null, SNS_TYPE, -1, DataProviderFactory.getApplicationContext().getString(R.string.aliuser_network_error));
            }
            return;
        }
        try {
            // Wraps the caller's listener because UCAuth tags results with the platform name,
            // while callers of this helper expect SNS_TYPE.
            UCAuth.auth(activity, mAppId, mRedirectUrl, new SNSSignInListener() {
                @Override
                public void onCancel(Activity activity, Fragment fragment, String snsType) {
                    if (null != snsSignInListener) {
                        // The snsType passed in by UCAuth is ignored and replaced with SNS_TYPE.
                        snsSignInListener.onCancel(activity, fragment, SNS_TYPE);
                    }
                }

                @Override
                public void onError(Activity activity, Fragment fragment, String snsType, int errorCode, String errorMessage) {
                    if (null != snsSignInListener) {
                        snsSignInListener.onError(activity, fragment, SNS_TYPE, errorCode, errorMessage);
                    }
                }

                @Override
                public void onSucceed(Activity activity, Fragment fragment, SNSSignInAccount account) {
                    if (null != snsSignInListener) {
                        // Only the token is copied into a fresh account, so the caller sees
                        // SNS_TYPE rather than the snsType UCAuth set.
                        SNSSignInAccount rpcResult = new SNSSignInAccount();
                        rpcResult.token = account.token;
                        rpcResult.snsType = SNS_TYPE;
                        snsSignInListener.onSucceed(activity, fragment, rpcResult);
                    }
                }
            });
        } catch (Throwable e) {
            // An exception from UCAuth, for example from starting the activity, is printed and no
            // listener callback follows.
            e.printStackTrace();
        }
    }

    @Override
    public void signIn(Fragment fragment) {
        // Unlike the Twitter helper, a null or detached fragment returns silently with no error
        // callback.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        signIn(fragment.getActivity());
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
    public void setBindMode(boolean isBindMode) {

    }
}
