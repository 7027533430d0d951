/*
 * Starts at most one vendor push channel for the current device, checking Huawei, Meizu, vivo,
 * then OPPO in that order and stopping at the first vendor that matches. Huawei and vivo need only
 * the application, Meizu takes its credentials from remote config, and OPPO takes them from the
 * settings.
 */
package com.r2.diablo.base.cloudmessage.thirdpart;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.cloudmessage.DiablobaseMessagingSettings;
import com.r2.diablo.base.config.DiablobaseRemoteConfig;

import p.a.a.b.HuaweiPushUtils;
import p.a.a.c.MeizuPushUtils;
import p.a.a.d.OppoPushUtils;
import p.a.a.e.VivoPushUtils;

public class ThirdPushInitializer {

    public static void init(@NonNull DiablobaseMessagingSettings settings) {
        Application application = DiablobaseApp.getInstance().getApplication();
        // A device that passes more than one check is set up only for the first matching branch.
        if (DeviceChecker.checkHuaWeiDevice()) {
            HuaweiPushUtils.init(application);
        } else if (DeviceChecker.checkMeizuDevice()) {
            MeizuPushConfig defaultConfig = new MeizuPushConfig();
            // Falls back to the default config when remote config has no value for
            // "meizuPushConfig"; Meizu push starts only if the enable flag is set.
            MeizuPushConfig config = DiablobaseRemoteConfig.getInstance().
                    getValue("meizuPushConfig", MeizuPushConfig.class, defaultConfig);
            if (config != null && config.enable) {
                MeizuPushUtils.init(application, config.appId, config.appKey);
            }
        } else if (DeviceChecker.checkVivoDevice()) {
            VivoPushUtils.init(application);
        } else if (DeviceChecker.checkOppoDevice()) {
            // The OPPO key and secret must both be non-empty; otherwise OPPO push is skipped with
            // no error.
            if (!TextUtils.isEmpty(settings.getOppoAppKey()) && !TextUtils.isEmpty(settings.getOppoAppSecret())) {
                OppoPushUtils.init(application, settings.getOppoAppKey(), settings.getOppoAppSecret());
            }
        }
    }
}
