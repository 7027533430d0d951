/*
 * Answers web page calls made under the bridge name "environment" by returning one device or app
 * property as a string, chosen by the payload's "key" field. App values come from DiablobaseApp
 * options and device values from Build, DeviceInfo, FileUtil and NetworkUtil. The web core flag
 * comes from the UC WebView class. Every value is read fresh on each call and nothing is cached. A
 * null payload, a missing key or an unrecognised key yields null.
 */
package com.r2.diablo.base.webview.handler;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.alibaba.analytics.core.network.NetworkUtil;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.webview.IWVBridgeSource;
import com.uc.webview.export.WebView;

import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.util.DeviceInfo;
import com.r2.diablo.base.downloader.utils.FileUtil;

public class WVEnvironmentBridgeHandler extends BaseBridgeHandler {
    public static transient IpChange $ipChange;

    public static final String HANDLER_NAME = "environment";

    public WVEnvironmentBridgeHandler() {
        super(new Builder().setHandleName(HANDLER_NAME)
                .addMethod("getEnv")
                .setInnerObserver(true));
    }

    @Override
    public String handleSync(@NonNull IWVBridgeSource source, String action, JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        // When $ipChange supports this method id, the call is forwarded to it and the lookup below
        // is skipped.
        if (AndroidInstantRuntime.support(ipChange, "856517639")) {
            return (String) ipChange.ipc$dispatch("856517639", new Object[]{this, source, action, jsonObject});
        }
        // The action name is never compared, so any path routed to this handler is answered by key
        // alone.
        if (jsonObject == null) {
            return null;
        }
        Logger.debug("DiabloWVApi=>" + action + "," + jsonObject.toJSONString(), new Object[0]);
        // The page's context is used only by the IMEI, IMSI and MAC lookups below.
        Context context = source.getContext();
        String key = jsonObject.getString("key");
        // "utdid" and "ut" return the same options value.
        if ("utdid".equals(key)) {
            return DiablobaseApp.getInstance().getOptions().getUtdid();
        } else if ("model".equals(key)) {
            return Build.MODEL;
        } else if ("imei".equals(key)) {
            return DeviceInfo.getImei(context);
        } else if ("imsi".equals(key)) {
            return DeviceInfo.getImsi(context);
        } else if ("mac".equals(key)) {
            return DeviceInfo.getMacAddress(context);
        } else if ("network".equals(key)) {
            // The network string from NetworkUtil is lowercased before it is returned.
            return NetworkUtil.a_5().toLowerCase();
        } else if ("apk_version".equals(key)) {
            return DiablobaseApp.getInstance().getOptions().getAppVersion();
        } else if ("version_code".equals(key)) {
            // Numeric values are turned into decimal strings with String.valueOf, e.g. a version
            // code of 120 becomes "120".
            return String.valueOf(DiablobaseApp.getInstance().getOptions().getAppVersionCode());
        } else if ("system_version".equals(key)) {
            return Build.VERSION.RELEASE;
        } else if ("webview_width".equals(key) || "webview_real_width".equals(key)) {
            return String.valueOf(DeviceInfo.getScreenWidth());
        } else if ("webview_height".equals(key) || "webview_real_height".equals(key)) {
            return String.valueOf(DeviceInfo.getScreenHeight());
        } else if ("density".equals(key)) {
            return String.valueOf(DeviceInfo.getDensity());
        } else if ("ram_total".equals(key)) {
            // RAM and storage figures are the raw numbers FileUtil returns, turned into strings
            // with no rounding or unit suffix.
            return String.valueOf(FileUtil.getTotalRamInKiloBytes());
        } else if ("ch".equals(key)) {
            return DiablobaseApp.getInstance().getOptions().getChannelId();
        } else if ("storage_external".equals(key)) {
            return String.valueOf(FileUtil.getAvailExternalStorageSizeInKiloBytes());
        } else if ("storage_internal".equals(key)) {
            return String.valueOf(FileUtil.getAvailInternalStorageSizeInKiloBytes());
        } else if ("storage_total".equals(key)) {
            return String.valueOf(FileUtil.getTotalAvailStorageSizeInKiloBytes());
        } else if ("build".equals(key)) {
            return DiablobaseApp.getInstance().getOptions().getBuildId();
        } else if ("ut".equals(key)) {
            return DiablobaseApp.getInstance().getOptions().getUtdid();
        } else if ("is_uccore".equals(key)) {
            // core type 2 is the system WebView core
            return String.valueOf(WebView.getCoreType() != 2);
        } else if ("is_wifi".equals(key)) {
            // Uses the application context rather than the page's context.
            return String.valueOf(NetworkUtil.d(DiablobaseApp.getInstance().getApplicationContext()));
        } else if ("status_bar_height".equals(key)) {
            return String.valueOf(DeviceInfo.getStatusBarHeight());
        }

        // Unknown keys fall through to null.
        return null;
    }
}
