/*
 * Opens a system settings page for the app by trying a configured intent, then an app-details
 * intent, then the general settings screen, and stops at the first one that launches. Each attempt
 * goes through openPage, which checks that the intent can be resolved and launches it via the
 * manager's navigation adapter. It reports the outcome to the track adapter and, on success, to
 * the listener. The listener lives on the SettingPageManager singleton, so every start call
 * replaces it, and both start methods are synchronized on the class so two start calls do not
 * interleave.
 */
package com.alibaba.wireless.aliprivacy.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.alibaba.wireless.aliprivacy.router.common.Environment;
import com.alibaba.wireless.aliprivacy.router.common.PermissionConfig;
import com.alibaba.wireless.aliprivacy.router.listener.OnOpenSettingListener;
import com.alibaba.wireless.aliprivacy.util.IntentUtil;
import com.alibaba.wireless.aliprivacy.util.OSUtils;

import java.util.HashMap;

public class SettingPageEngine {

    /**
     * Read once when the class loads and reused as the manufacture field of every tracking event.
     */
    private static final OSUtils.ROM ROM_TYPE = OSUtils.getRomType();
    private static final String ROM_NAME = ROM_TYPE.getName();

    public static void init(Context context, InitAdapter initAdapter) {
        SettingPageManager.getInstance().init(context, initAdapter);
    }

    public synchronized static void start(Context context, int requestCode, OnOpenSettingListener listener) {
        if (context == null) return;

        // Set before any attempt so the success and failure callbacks of this call reach this
        // listener; passing null clears the previous caller's listener.
        SettingPageManager.getInstance().setOpenSettingListener(listener);

        Intent intent = PermissionConfig.getInstance().getConfigIntent();
        SettingPageEngine.openWithIntent(context, intent, requestCode);
    }

    public synchronized static void start(Context context, int requestCode) {
        SettingPageEngine.start(context, requestCode, null);
    }

    private static void openWithIntent(Context context, Intent intent, int requestCode) {
        //1、检查配置的Intent是否有效
        //2、检查默认的Intent是否有效
        //3、使用系统默认的Intent
        //4、回调失败
        if (openPage(context, intent, requestCode)) {

        } else if (openPage(context, defaultIntent(context), requestCode)) {

        } else if (openPage(context, settingIntent(), requestCode)) {

        } else {
            // Reached only when all three attempts returned false; the error names the general
            // settings intent even when an earlier intent was the intended target.
            if (SettingPageManager.getInstance().getOpenSettingListener() != null)
                SettingPageManager.getInstance().getOpenSettingListener().onOpenFailed(new Exception("cann't start activity with intent：" + settingIntent().toString()), settingIntent());
        }
    }

    //默认经验Intent
    private static Intent defaultIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Every SDK level falls into one of the two branches, so the intent always gets an action;
        // level 9 and up uses the application details action with a package URI for this app.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }

        return intent;
    }

    private static Intent settingIntent() {
        return new Intent(Settings.ACTION_SETTINGS);
    }

    private static boolean openPage(Context context, Intent intent, int requestCode) {

        // A null configured intent returns false without any tracking, so the chain moves to the
        // next fallback silently.
        if (context == null || intent == null) return false;

        // Unresolvable intents are tracked with hasIntent false and never launched; if launching
        // throws, the event records hasIntent true and openSuccess false.
        boolean hasIntent = IntentUtil.hasIntent(intent);
        if (!hasIntent) {
            //检查失败的回调
            return openFailed(intent, false);
        }

        try {
            SettingPageManager.getInstance().getNavAdapter().open(context, intent, requestCode);
            return openSuccess(intent);
        } catch (Exception e) {
            e.printStackTrace();
            return openFailed(intent, true);
        }
    }

    private static boolean openFailed(Intent intent, boolean hasIntent) {
        trackCommit(hasIntent, false, intent);
        return false;
    }

    private static boolean openSuccess(Intent intent) {
        if (SettingPageManager.getInstance().getOpenSettingListener() != null)
            SettingPageManager.getInstance().getOpenSettingListener().onOpenSuccess(intent);
        trackCommit(true, true, intent);
        return true;
    }

    private static void trackCommit(boolean hasIntent, boolean openSuccess, Intent intent) {
        if (SettingPageManager.getInstance().getTrackAdapter() != null) {
            // The intent key is skipped when the intent is null, which gives six or seven entries.
            HashMap<String, String> map = new HashMap<>(7);
            map.put("manufacture", ROM_NAME);
            map.put("packageName", Environment.getPkgName());
            map.put("versionCode", String.valueOf(Environment.getVersionCode()));
            map.put("versionName", Environment.getVersionName());
            map.put("hasIntent", String.valueOf(hasIntent));
            map.put("openSuccess", String.valueOf(openSuccess));
            if (intent != null) {
                map.put("intent", intent.toString());
            }

            SettingPageManager.getInstance().getTrackAdapter().commit(
                    "permission_setting_page",
                    2101,
                    "openPermissionSettingPage"
                    , map);
        }
    }
}
