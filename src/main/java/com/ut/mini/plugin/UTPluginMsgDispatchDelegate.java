/*
 * Wraps one message object for dispatch. By default every plugin matches and receives itself as
 * the dispatch object, and subclasses can override either choice.
 */
package com.ut.mini.plugin;

public abstract class UTPluginMsgDispatchDelegate {
    private Object mMsgObj = null;

    public UTPluginMsgDispatchDelegate(Object aMsgObject) {
        mMsgObj = aMsgObject;
    }

    public final Object getMsgObj() {
        return mMsgObj;
    }

    public boolean isMatchPlugin(UTPlugin utPlugin) {
        return true;
    }

    public Object getDispatchObject(UTPlugin utPlugin) {
        return utPlugin;
    }
}
