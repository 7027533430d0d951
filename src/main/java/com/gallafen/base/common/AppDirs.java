package com.gallafen.base.common;

import android.app.Application;
import android.content.Intent;

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

/** Where the app is entered: the intent of its launcher screen. */
public class AppDirs {
    public static final AppDirs instance = new AppDirs();

    /** The launcher screen's intent of this app, or null when it has none. */
    public Intent getLaunchIntent() {
        Application application = EnvironmentSettings.getInstance().getApplication();
        if (application == null) {
            return null;
        }
        return application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
    }
}
