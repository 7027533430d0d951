/*
 * Builds the User-Agent header from OS, locale, device model, build ID, the device UUID and screen
 * size inside parentheses. It then appends the package name, version code, channel, version name,
 * a fixed tracking tag and the screen density. Calling it runs DeviceUuidUtil.getUUID, so on first
 * use it can create and persist the device identifier.
 */
package com.gallafen.commonlibrary.utils;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;

import com.gallafen.commonlibrary.channel.ChannelUtil;
import com.gallafen.commonlibrary.log.LogUtil;

import java.util.Locale;

public final class UserAgentUtils {

    private static final String TAG = "UserAgentUtils";

    /**
     * 生成请求使用的User-Agent
     * @param context
     */
    public static String gennerateUserAgent(Context context) {
        StringBuilder ua = new StringBuilder();

        // No space follows "Android", so release "10" yields "Android10".
        ua.append("jym_mobile (Linux; U; Android");
        ua.append(Build.VERSION.RELEASE);
        ua.append("; ");
        ua.append(Locale.getDefault().toString());

        String deviceModel = Build.MODEL;
        // Optional parts, such as the model, build ID, UUID and screen size, are each added with
        // their own "; " separator only when present, so missing values leave no empty slots.
        if (! TextUtils.isEmpty(deviceModel)){
            ua.append("; ");
            ua.append(deviceModel);
        }

        String buildId = Build.ID;
        if (!TextUtils.isEmpty(buildId)){
            ua.append("; Build/");
            ua.append(buildId);
        }

        String uuid = DeviceUuidUtil.getUUID(context);
        if (!TextUtils.isEmpty(uuid)){
            ua.append("; ");
            ua.append(uuid);
        }

        Point point = DeviceInfoUtil.getScreenPixed(context);
        if (null != point) {
            ua.append("; ");
            // Written as width "x" height, for example "1080x2340".
            ua.append(point.x + "x" + point.y);
        }
        ua.append(") ");

        String packageName = context.getPackageName();
        int versionCode = AppInfoUtil.getVersionCode(context);
        String versionName = AppInfoUtil.getVersionName(context);
        String channelId = ChannelUtil.getChannelId(context) ;
        // The tail has the form package/versionCode/channel/versionName, then the version name
        // again inside the AliApp(...) marker, then a fixed tag version and the display density.
        String aliuaa = ua.append(packageName)
                .append("/").append(versionCode).append("/")
                .append(channelId).append("/").append(versionName)
                .append(" AliApp(JYM/").append(versionName).append(") ")
                .append("UT4Aplus")
                .append("/").append("0.2.29").append("; ").append("density/")
                .append(context.getResources().getDisplayMetrics().density).append("; ")
                .toString();
        LogUtil.d(TAG, "useragent:" + aliuaa);
        return aliuaa;
    }

}
