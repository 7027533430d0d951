/*
 * Resolves the app's channel id once per process and caches it in a static field. getChannelId
 * first tries the value saved under "pref_channel_id" in key-value storage. If none is saved, it
 * reads an encrypted id from the APK file's zip comment and saves it. If that yields nothing, it
 * falls back to GlobalConfig's default channel id. getChannel and getChannelName return the same
 * value.
 */
package com.r2.diablo.arch.library.base.util;

import android.text.TextUtils;

import com.gallafen.library.ralvitix.security.AES;
import com.r2.diablo.arch.library.base.GlobalConfig;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.log.L;
import com.selberix.channel.sdk.deps.ZipPackInfoHelper;

public class ChannelUtil {
    private static final String INVALID_CHANNEL_ID = GlobalConfig.DEFAULT_CHANNEL_ID;
    private static String channelId;
    private static final Object GET_CHANNEL_ID_LOCK = new Object();

    /**
     * Accepts the comment text as either "1|payload" or "payload". For example, "1|abc" and "abc"
     * both decrypt "abc", while "2|abc" or "a|b|c" yield nothing. A null or empty decryption
     * result, and any exception, give null.
     */
    private static String getChannelIdFromZipComment(String apkPath) {
        try {
            String chInfo = ZipPackInfoHelper.readCH(apkPath);
            L.d("getChannelIdFromZipComment readCH=" + chInfo);
            if (!TextUtils.isEmpty(chInfo)) {
                String[] split = chInfo.split("\\|");
                String encryptedChannelId = "";
                if (split.length == 2
                        && "1".equals(split[0])) {
                    encryptedChannelId = split[1];
                } else if (split.length == 1) {
                    encryptedChannelId = split[0];
                } else {
                    encryptedChannelId = "";
                }
                if (!TextUtils.isEmpty(encryptedChannelId)) {
                    byte[] decrypted = AES.decryptBase64Str(encryptedChannelId, AES.KEY);
                    // The decrypted bytes become a String in the platform default charset.
                    String rawChannelId = decrypted == null ? null : new String(decrypted);
                    if (!TextUtils.isEmpty(rawChannelId)) {
                        L.d("getChannelIdFromZipComment channelId=" + rawChannelId);
                        return rawChannelId;
                    }
                }
            }
        } catch (Exception e) {
            L.w(e);
        }
        return null;
    }



    public static String getChannelId() {
        if (channelId == null) {
            synchronized (GET_CHANNEL_ID_LOCK) {
                if (channelId == null) {
                    // 查找pref中缓存的channelId
                    channelId = EnvironmentSettings.getInstance().getKeyValueStorage().get("pref_channel_id", null);
                    if (channelId == null) {
                        // 从apk zip文件尾部comment中获取channelId
                        channelId = getChannelIdFromZipComment(EnvironmentSettings.getInstance().getApplication().getApplicationInfo().sourceDir);
                        // The fallback id is not saved, so a later process run tries the APK
                        // comment again. A found id is saved, and from then on it wins over the
                        // APK.
                        if (TextUtils.isEmpty(channelId)) {
                            channelId = INVALID_CHANNEL_ID;
                        } else {
                            EnvironmentSettings.getInstance().getKeyValueStorage().put("pref_channel_id", channelId);
                        }
                        L.d("getChannelId channelId=" + channelId);
                    }
                }
            }
        }
        return channelId;
    }

    public static void setChannelId(String channelId) {
        // Changes only the in-memory value, not storage. Passing null makes the next getChannelId
        // resolve again.
        ChannelUtil.channelId = channelId;
    }

    public static String getChannel() {
        return getChannelId();
    }

    public static String getChannelName() {
        return getChannelId();
    }
}
