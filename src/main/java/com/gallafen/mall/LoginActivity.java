package com.gallafen.mall;

import com.gallafen.mall.member.ui.UserLoginActivity;

/**
 * The app's sign-in screen, for pages that open it with an Intent.
 */
public final class LoginActivity {
    public static final Class<?> ACTIVITY = UserLoginActivity.class;
    public static Class<?> activityClass = ACTIVITY;

    private LoginActivity() {
    }
}
