/* Stand-in for the maker's file uploader SDK (not served): its global settings (the app context, the app key per
   environment slot and the dependency bundle), which the real-person verification SDK would read to upload. */
package com.uploader.export;

import android.content.Context;

import com.uploader.portal.UploaderDependencyImpl;

import java.util.concurrent.ConcurrentHashMap;

public final class UploaderGlobal {

    public static volatile Context context;
    public static volatile UploaderDependencyImpl dependency;
    /** App key by environment slot (0 online, 1 pre, 2 daily). */
    public static final ConcurrentHashMap<Integer, String> elements = new ConcurrentHashMap<>();

    private UploaderGlobal() {
    }

    public static void setContext(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static void putElement(int slot, String appKey) {
        if (appKey == null) {
            elements.remove(slot);
        } else {
            elements.put(slot, appKey);
        }
    }

    public static void putDependency(UploaderDependencyImpl uploaderDependency) {
        dependency = uploaderDependency;
    }
}
