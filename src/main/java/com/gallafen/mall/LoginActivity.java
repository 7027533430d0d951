package com.gallafen.mall;

/**
 * The app's sign-in screen, for pages that open it with an Intent. The screen class is looked up by
 * name, as the sign-in part brings it into the build on its own.
 */
public final class LoginActivity {
    public static final Class<?> ACTIVITY = find("com.gallafen.mall.member.ui.UserLoginActivity");
    public static Class<?> activityClass = ACTIVITY;

    private LoginActivity() {
    }

    private static Class<?> find(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("sign-in screen not in the build: " + name, e);
        }
    }
}
