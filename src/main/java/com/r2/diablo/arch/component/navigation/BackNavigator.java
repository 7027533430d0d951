package com.r2.diablo.arch.component.navigation;

import android.app.Activity;

/** Goes back on the current page: the newest live activity handles it as a back press. */
public final class BackNavigator {

    private BackNavigator() {
    }

    public static void navigateBack() {
        Activity activity = ActivityStack.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public static void goBack() {
        navigateBack();
    }

    public static void back() {
        navigateBack();
    }
}
