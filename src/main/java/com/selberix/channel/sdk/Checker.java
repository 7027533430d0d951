package com.selberix.channel.sdk;

/**
 * Checks an APK file before its channel is read; ChannelProcedure stops at the first check that fails.
 */
public interface Checker {
    Result check(String fileName, ChannelContext context);
}
