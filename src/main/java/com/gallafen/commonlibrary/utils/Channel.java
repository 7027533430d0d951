/*
 * Holds one channel id, which ChannelUtil writes out with Gson and reads back from the config
 * file.
 */
package com.gallafen.commonlibrary.utils;

import com.ali.fixHelper;

public class Channel {

    /**
     * 渠道id
     */
    public String channelId;

    static {
        fixHelper.fixfunc(new int[]{5128, 5129});
    }

    public native String getChannelId();

    public native void setChannelId(String channelId);
}
