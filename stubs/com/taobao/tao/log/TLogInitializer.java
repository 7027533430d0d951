/* Stand-in for the maker's TLog remote-log SDK (not served): its initializer. With no log upload it keeps the settings it is given; lines go through TLog to android.util.Log. */
package com.taobao.tao.log;

import android.content.Context;

public class TLogInitializer {
    private static final TLogInitializer INSTANCE = new TLogInitializer();

    private LogLevel level = LogLevel.D;
    private String appKey;
    private String appVersion;
    private boolean started;

    public static TLogInitializer getInstance() {
        return INSTANCE;
    }

    /** Settings of a log namespace (level, namespace, tag, app key and version). */
    public void init(Context context, LogLevel level, String namespace, String tag, String appKey, String appVersion) {
        this.level = level;
        this.appKey = appKey;
        this.appVersion = appVersion;
    }

    /** Settings by app id, key, version, channel and device id. */
    public void init(Context context, String appId, String appKey, String appVersion, String channel, String utdid) {
        this.appKey = appKey;
        this.appVersion = appVersion;
    }

    public void start() {
        started = true;
    }
}
