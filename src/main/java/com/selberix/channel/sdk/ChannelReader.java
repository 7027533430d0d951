package com.selberix.channel.sdk;

/**
 * Reads the channel an APK file carries; ChannelProcedure tries its readers in turn.
 */
public interface ChannelReader {
    Result doRead(String fileName, ChannelContext context);
}
