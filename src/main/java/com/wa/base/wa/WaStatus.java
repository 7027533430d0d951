package com.wa.base.wa;

import java.util.HashMap;

/**
 * The SDK's own status values (flushed as "wa/status" events; written by its hot-patched upload
 * code) and whether an upload happened since the last status flush.
 */
public class WaStatus {
    private static final HashMap<String, String> STATUS = new HashMap<>();
    private static volatile boolean sUploaded;

    /** A copy of all status values. */
    public static HashMap<String, String> getAllStatus() {
        synchronized (STATUS) {
            return new HashMap<>(STATUS);
        }
    }

    public static boolean isUploaded() {
        return sUploaded;
    }

    public static void setUploaded(boolean uploaded) {
        sUploaded = uploaded;
    }
}
