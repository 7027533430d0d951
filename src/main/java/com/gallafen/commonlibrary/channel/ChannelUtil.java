/*
 * Resolves the app's channel id, trying in order a stored preference, the cached static CHANNELID,
 * then ChannelTool's id or the channel.ini file, and falls back to JYM_1. When ChannelTool gives
 * no id or the upgrade id JYM_1, the id comes from channel.ini. Otherwise ChannelTool's id is
 * used. Whichever is chosen is cached in CHANNELID and written back to channel.ini.
 */
package com.gallafen.commonlibrary.channel;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.FileUtil;
import com.gallafen.mall.common.StoragePaths;
import com.gallafen.mall.utils.PreferenceHelper;

/**
 * 渠道
 */
public class ChannelUtil {

    public static String DEFAULTCHANNELID = "JYM_1";
    private static final String CHANNELFILEPATH = "channel.ini";
    private static final String ASSETFILE_CHANNEL = "cid.ini";
    private static final String UPGRADE_CHANNELID = "JYM_1";
    public static String CHANNELID;
    private static final String TYPE_SDK = "1";
    private static final String TYPE_ASSETS = "2";

    private static String TAG = "channelUtil";

    /**
     * Example: the preference is empty, CHANNELID is null and ChannelTool returns " JYM_1 ", which
     * trims to the upgrade id, so the id stored in channel.ini is cached, rewritten and returned.
     */
    public static String getChannelId(Context context) {

        String preferenceChannel = PreferenceHelper.getString("channel", "");
        if(!TextUtils.isEmpty(preferenceChannel)) {
            return preferenceChannel;
        }
        if(CHANNELID!=null){
            return CHANNELID;

        }  else if(TextUtils.isEmpty(getInitChannelId(context)) || UPGRADE_CHANNELID.equals(getInitChannelId(context))){
            Channel channel = FileUtil.readToJson(StoragePaths.getDirPath(context) + CHANNELFILEPATH, Channel.class);
            // A missing or unreadable file returns the default without caching it, so the next
            // call reads the file again.
            if (channel == null) {
                return DEFAULTCHANNELID;
            }
            // A file whose channelId is null leaves CHANNELID null, and setChannalId then writes
            // nothing, so null is returned.
            CHANNELID = channel.getChannelId();
        } else {
            CHANNELID = getInitChannelId(context);
        }
        setChannalId(context);

        return CHANNELID;
    }


    /**
     * 默认渠道号
     */
    private static String getInitChannelId(Context context) {
        try {
            String channelId = ChannelTool.getChannel(context);
            // Surrounding whitespace is trimmed, and any exception from ChannelTool is logged and
            // treated as no id.
            return channelId == null ? null : channelId.trim();
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }

    /**
     * 检查渠道包类型
     */
    public static boolean isUpgradePkg(Context context) {
        // A null id counts as empty, so only an exact JYM_1 after trimming marks an upgrade
        // package.
        String channelId = getInitChannelId(context);
        if (channelId == null)
            channelId = "";
        LogUtil.d(TAG, "isUpgradePkg channelid:" + channelId);
        if (UPGRADE_CHANNELID.equals(channelId)){
            return  true;
        }else {
            return false;
        }
    }


    /**
     * 设置渠道号
     */
    private static void setChannalId(Context context) {
        String channelId = ChannelUtil.CHANNELID;
        // A null or empty id is never persisted.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }
        Channel channel = new Channel();
        channel.setChannelId(channelId);
        Gson gson = new Gson();

        String channelJson = gson.toJson(channel);
        FileUtil.write(StoragePaths.getDirPath(context) + CHANNELFILEPATH, channelJson);
    }
}
