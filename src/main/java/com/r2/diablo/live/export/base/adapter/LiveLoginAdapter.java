package com.r2.diablo.live.export.base.adapter;

import android.app.Activity;

/**
 * The host app's account as the live SDK sees it: who is signed in, and sign-in (the app account,
 * then the live business authorisation) on the SDK's request.
 */
public interface LiveLoginAdapter {

    /** Told the result of a sign-in the SDK asked for. */
    interface FansBadgeCallback {
        void onSuccess();

        void onFail(String errorCode, String errorMsg);
    }

    long getUserId();

    long getNgUserId();

    long getLoginUserId();

    boolean isLogin();

    String getAvatarUrl();

    String getNickName();

    String getSessionId();

    void login(Activity activity, FansBadgeCallback callback);

    void loginWithScene(Activity activity, String connectScene, FansBadgeCallback callback);

    boolean getLoggedIn();

    boolean isLoggedIn();

    /** Whether the live business authorisation is done. */
    boolean checkNgAuth();

    /** Runs the live business authorisation. */
    void loginLiveBiz(Activity activity, String connectScene, FansBadgeCallback callback);

    /** Whether goods actions need the goods business authorisation first; none by default. */
    default boolean needGoodsBizLogin() {
        return false;
    }

    default boolean isGoodsBizLogin() {
        return true;
    }

    /** Runs the goods business authorisation; with none needed it succeeds at once. */
    default void goodsBizLogin(Activity activity, FansBadgeCallback callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
