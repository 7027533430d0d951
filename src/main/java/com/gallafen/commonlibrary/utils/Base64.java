package com.gallafen.commonlibrary.utils;

/** Base64 text of bytes, on one line. */
public final class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
