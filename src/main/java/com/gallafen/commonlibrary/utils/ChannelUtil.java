/*
 * Resolves the channel id once per process and caches it in CHANNELID. It prefers the id packed
 * into the assets file cid.ini. When that is empty or "upgrade", it falls back to the Channel JSON
 * last saved in channel.ini under the config directory. When neither gives an id, it returns
 * DEFAULTCHANNELID without caching it. Each id it resolves is written back to channel.ini so a
 * later run can reuse it.
 */
package com.gallafen.commonlibrary.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.log.LogUtil;

import java.io.IOException;

public class ChannelUtil {

    private static String TAG = "channelUtil";
    //  配置目录下的文件名,用于记录上次正常的渠道号
    private static final String CHANNELFILEPATH = "channel.ini";
    //  assets下文件名，用于记录apk打包时渠道号
    private static final String ASSETFILE_CHANNEL = "cid.ini";

    public static String CHANNELID = null;
    public static String DEFAULTCHANNELID = "pp001";
    /**
     * @return 渠道号
     */
    public static String getChannelId(Context context) {
        // Only a resolved id is cached; the default fallback is not, so that path is re-evaluated
        // on every call.
        if (CHANNELID != null) {
            return CHANNELID;
        }
        // getInitChannelId can read the asset up to three times here; the literal "upgrade" counts
        // as unusable, like an empty value.
        if (!TextUtils.isEmpty(getInitChannelId(context)) && !"upgrade".equals(getInitChannelId(context))) {
            CHANNELID = getInitChannelId(context);
        } else {
            // 打包渠道号不可用时读取上次记录的渠道号
            Channel channel = FileUtil.readToJson(Contant.FileConfig.getConfigdir(context) + CHANNELFILEPATH, Channel.class);
            if (channel == null) {
                return DEFAULTCHANNELID;
            }
            // Can set CHANNELID to null if the stored JSON has no channelId; setChannalId then
            // writes nothing and null is returned.
            CHANNELID = channel.channelId;
        }
        // Rewrites channel.ini even when the id came from it, so the file always matches the
        // cached id.
        setChannalId(context);
        return CHANNELID;
    }

    private static void setChannalId(Context context) {
        String channelId = CHANNELID;
        // Null or empty ids are never written, so an existing file is left as it is.
        if (!TextUtils.isEmpty(channelId)) {
            Channel channel = new Channel();
            channel.setChannelId(channelId);
            String configStr = new Gson().toJson(channel);
            FileUtil.write(Contant.FileConfig.getConfigdir(context) + CHANNELFILEPATH, configStr);
        }
    }

    @Deprecated
    public static String getInitChannelId(Context context) {
        String channelId;
        try {
            channelId = FileUtil.readAssetsFile(context, ASSETFILE_CHANNEL);
            // A missing asset or a RuntimeException both yield null; otherwise the text is
            // trimmed, so whitespace-only content becomes empty and is rejected by getChannelId.
            if (channelId == null) {
                return null;
            }
        } catch (RuntimeException e) {
            LogUtil.e(context, e);
            return null;
        }
        return channelId.trim();
    }
}
