/*
 * Reads channel data stored in the installed APK through ChannelProcedure and exposes two entries
 * of the returned map. The "channel" entry is read fresh on every getChannel call. The "pullup"
 * entry is cached in a static field: getJumpCode reads the APK only while that cache is null or
 * empty, and read(Context) forces a re-read; both go through the private read(String).
 */
package com.gallafen.commonlibrary.channel;

import android.content.Context;
import android.text.TextUtils;

import com.gallafen.commonlibrary.log.LogUtil;

import com.selberix.channel.sdk.ChannelProcedure;
import com.selberix.channel.sdk.Result;

import java.util.Map;

public class ChannelTool {

    private static final String KEY_PULLUP = "pullup";
    /**
     * Static cache shared by all callers; it stays null until a read succeeds with a map, and
     * becomes null again if a later map lacks "pullup".
     */
    private static String mJumpCode;

    /** The channel written into the installed APK, or null when it carries none. */
    public static String getChannel(Context context) {
        Result result = new ChannelProcedure().read(context.getPackageResourcePath());
        Map<String, String> values = result.isSuccess() ? result.getResult().getVal() : null;
        return values == null ? null : values.get("channel");
    }

    public static String getJumpCode(Context context) {
        // An empty cached value counts as missing, so an APK without "pullup" is re-read on every
        // call.
        if (TextUtils.isEmpty(mJumpCode)) {
            String path = context.getPackageResourcePath();
            read(path);
        }

        return mJumpCode;
    }

    public static void read(Context context) {
        String path = context.getPackageResourcePath();
        read(path);
    }

    // Reads the channel info from the installed APK and keeps its "pullup" value
    private static void read(String path) {
        Result result = new ChannelProcedure().read(path);
        LogUtil.d("ChannelTool", "result = " + result);

        if (result.isSuccess()) {
            Map<String, String> resultMap = result.getResult().getVal();
            if (resultMap != null) {
                mJumpCode = resultMap.get(KEY_PULLUP);
            }
        }
    }
}
