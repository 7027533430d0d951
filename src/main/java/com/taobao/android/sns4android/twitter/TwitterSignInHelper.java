/*
 * Adapts the Twitter SDK's login flow to the shared sign-in helper contract. The static factory
 * stores the app credentials before building an instance. signIn keeps the host activity weakly
 * and hands one shared callback to a lazily built auth client. The host must route activity
 * results through onActivityResult for that callback to fire. Success becomes a
 * TwitterSignInAccount holding token, secret and user id, while failures and a missing host are
 * reported through onError with code 702; sign-out does nothing here.
 */
package com.taobao.android.sns4android.twitter;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ali.user.mobile.log.UserTrackAdapter;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;
import com.taobao.android.sns4android.SNSSignInListener;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.lang.ref.WeakReference;

public class TwitterSignInHelper extends SNSSignInAbstractHelper {

    public static final String SNS_TYPE = "Twitter";

    public static final String TAG = "login.TwitterSignInHelper";

    public boolean isBindMode = false;

    /**
     * Held weakly so a pending login does not keep a finished activity alive; callbacks pass a
     * null activity once it has been collected.
     */
    public WeakReference<Activity> mActivity;

    /**
     * Static, so the last create call sets the values every later instance is built with.
     */
    public static String mAppId;
    public static String mAppSecret;

    /**
     * Built from the statics as each instance is constructed, which is why create assigns them
     * before calling the constructor; an instance made without create gets whatever values were
     * set last, or nulls.
     */
    public TwitterAuthConfig authConfig = new TwitterAuthConfig(mAppId, mAppSecret);

    /**
     * Volatile so the unlocked first check in getTwitterAuthClient sees a fully constructed
     * client.
     */
    public volatile TwitterAuthClient mAuthClient;

    public static TwitterSignInHelper create(String appId, String appSecret) {
        mAppId = appId;
        mAppSecret = appSecret;
        return new TwitterSignInHelper();
    }

    /**
     * One callback serves every authorize call from this instance and reports to the activity
     * remembered by the most recent signIn.
     */
    public Callback<TwitterSession> mCallback = new Callback<TwitterSession>() {
        @Override
        public void success(Result<TwitterSession> result) {
            TwitterSignInAccount twitterSigInAccount = new TwitterSignInAccount();
            // Token and secret both come from the session's auth token; the numeric user id is
            // turned into a string.
            twitterSigInAccount.token = result.data.getAuthToken().token;
            twitterSigInAccount.tokenSecret = result.data.getAuthToken().secret;
            twitterSigInAccount.snsUserId = String.valueOf(result.data.getUserId());

            if (snsSignInListener != null) {
                snsSignInListener.onSucceed(mActivity == null ? null : mActivity.get(), null, twitterSigInAccount);
            }
        }

        @Override
        public void failure(TwitterException e) {
            onFailureBack(e);
        }
    };

    private void onFailureBack(TwitterException e) {
        if (snsSignInListener != null) {
            // A null exception still produces an error callback, with the fixed message
            // "exception".
            String msg = e == null ? "exception" : e.getMessage();
            snsSignInListener.onError(mActivity == null ? null : mActivity.get(), null, SNS_TYPE, 702, msg);
        }
    }

    @Override
    public void signIn(Activity activity) {
        UserTrackAdapter.sendControlUT("ICBU_Page_Extent_Twitter", "Btn_Login");
        if (activity == null) {
            if (snsSignInListener != null) {
                snsSignInListener.onError(activity, null, SNS_TYPE, 702, "empty fragment or activity");
            }
            return;
        }
        // Stored before authorize so the callback can reach the activity when the result comes
        // back.
        mActivity = new WeakReference<Activity>(activity);
        getTwitterAuthClient().authorize(activity, mCallback);
    }

    @Override
    public void signIn(Fragment fragment) {
        // A detached fragment returns null from getActivity, so it is rejected the same way as a
        // null fragment.
        if (fragment == null || fragment.getActivity() == null) {
            if (snsSignInListener != null) {
                snsSignInListener.onError(null, fragment, SNS_TYPE, 702, "empty fragment or activity");
            }
            return;
        }
        signIn(fragment.getActivity());
    }

    public TwitterAuthClient getTwitterAuthClient() {
        // Double-checked locking creates at most one client per instance; the lock is class-wide
        // even though the field belongs to the instance.
        if (mAuthClient == null) {
            synchronized (TwitterSignInHelper.class) {
                if (mAuthClient == null) {
                    mAuthClient = new TwitterAuthClient();
                }
            }
        }
        return mAuthClient;
    }

    @Override
    public void signOut(Activity activity) {
    }

    @Override
    public void signOut(Fragment fragment) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results carrying the client's own request code are forwarded; other requests in the
        // host activity pass through untouched.
        if (requestCode == getTwitterAuthClient().getRequestCode()) {
            getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setBindMode(boolean isBindMode) {
        this.isBindMode = isBindMode;
    }
}
