/*
 * Holds one channel id; ChannelUtil writes it to channel.ini as JSON with Gson and reads it back
 * in this shape.
 */
package com.gallafen.commonlibrary.channel;

public class Channel {

    public String channelId;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
