package com.r2.diablo.arch.library.base.util;

/** The app's distribution channel, see {@link ChannelUtil}. */
public final class AppChannel extends ChannelUtil {

    private AppChannel() {
    }

    /** The channel the app reports to the web container as its ttid. */
    public static String getTtid() {
        return getChannelId();
    }
}
