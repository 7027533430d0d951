/*
 * Supplies stat appender configuration that declares no keys: an empty key array, and a null value
 * for any key lookup.
 */
package com.r2.diablo.base.analytics.adapter;

import android.content.Context;

import ralvitix.stat.AppenderConfig;

public class RalviTixAppender implements AppenderConfig {

    public Context mContext;
    public String mRom = null;

    public RalviTixAppender(Context context) {
        this.mContext = context;
    }

    @Override
    public String[] appenderKeySets() {
        return new String[0];
    }

    @Override
    public String getAppenderValue(String key) {
        return null;
    }
}
