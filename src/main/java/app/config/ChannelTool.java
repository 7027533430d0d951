/*
 * Reads a "pullup" value from the channel info packed into the app's own package file and caches
 * it in a public static field. getPullUp reads only while the field is null, and loadPullUp always
 * leaves it non-null, so later calls reuse the first result.
 */
package app.config;

import android.content.Context;

import com.selberix.channel.sdk.ChannelProcedure;
import com.selberix.channel.sdk.Result;
import com.r2.diablo.arch.library.base.log.Logger;

import java.util.Map;

public class ChannelTool {
    public static String pullUp;

    public static String getPullUp(Context context) {
        if (pullUp == null)
            loadPullUp(context.getPackageResourcePath());
        return pullUp;
    }

    // Reads the "pullup" extra from the channel info of the given apk; falls back to an empty string.
    public static void loadPullUp(String sourceDir) {
        Result result = new ChannelProcedure().read(sourceDir);
        Logger.log("ChannelTool result = " + result, new Object[0]);
        if (result != null && result.isSuccess()) {
            Result.ChannelResult channelInfo = result.getResult();
            if (channelInfo != null) {
                Map<String, String> map = channelInfo.getVal();
                if (map != null)
                    pullUp = map.get("pullup");
            }
        }
        // A successful read can still leave null when the map has no "pullup" key, and the empty
        // string set here is what stops getPullUp from reading the package again.
        if (pullUp == null)
            pullUp = "";
    }

}
