/*
 * Reads the channel key-value pairs that the channel SDK client finds in the package file at a
 * given path. Any failure, including any Throwable, yields null instead of an exception.
 */
package com.r2.diablo.arch.library.base.channelsdk;

import android.text.TextUtils;

import com.selberix.channel.sdk.Client;
import com.selberix.channel.sdk.Result;

import java.util.Map;

/**
 * 渠道相关操作工具类
 */

public class ZipCommentUtil {

    /**
     * 读取包的渠道信息
     *
     * @param path apk路径
     * @return ZipComment kv pair
     */
    public static Map<String, String> readComment(String path) {
        if (!TextUtils.isEmpty(path)) {
            try {
                Result result = Client.read(path);
                if (result != null) {
                    final Result.ChannelResult channelResult = result.getResult();
                    if (channelResult != null) {
                        // Null is also returned for an empty path, or when the client gives no
                        // result at either level.
                        return channelResult.getVal();
                    }
                }
            } catch (Throwable t) {
                // ignore it
            }
        }
        return null;
    }

    /**
     * 读取包的渠道信息
     *
     * @param path apk路径
     * @param key  comment
     * @return value in comment
     */
    public static String readComment(String path, String key) {
        Map<String, String> map = readComment(path);
        if (null != map) {
            // Null either when the map could not be read or when it has no entry for the key.
            return map.get(key);
        }
        return null;
    }

}
