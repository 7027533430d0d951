/*
 * Holds settings that plugins share: an Android Context and two debug flags. Debug logging can be
 * switched on and off, while real-time debug can only be switched on.
 */
package com.ut.mini.plugin;

import android.content.Context;

public class UTPluginContext {
    public static final int DEBUG_LOG_SWITCH = 1;
    private Context mContext = null;
    private boolean mDebugLogSwitch = false;
    private boolean mIsRealTimeDebug = false;

    public boolean isDebugLogEnable() {
        return mDebugLogSwitch;
    }

    public void setDebugLogFlag(boolean flag) {
        this.mDebugLogSwitch = flag;
    }

    /**
     * No method here clears this flag, so once set it stays true for the life of this object.
     */
    public void enableRealtimeDebug() {
        mIsRealTimeDebug = true;
    }

    public boolean isRealtimeDebugEnable() {
        return mIsRealTimeDebug;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }
}
