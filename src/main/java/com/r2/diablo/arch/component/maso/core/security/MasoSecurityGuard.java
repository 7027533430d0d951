package com.r2.diablo.arch.component.maso.core.security;

import android.util.Base64;

import com.r2.diablo.arch.component.maso.core.base.MasoLogHelper;

import java.nio.charset.Charset;

/**
 * The gateway cipher in use (set by MagaManager from the config). Each call gives null when no
 * coder is set or the coder fails, which callers treat as "could not encrypt/decrypt".
 */
public class MasoSecurityGuard {
    public static volatile ISecurityWSCoder iSecurityWSCoder;

    public static byte[] staticEncryptBytesEx(byte[] data, String key) {
        ISecurityWSCoder coder = iSecurityWSCoder;
        if (coder == null || data == null) {
            return null;
        }
        try {
            return coder.staticEncryptBytesEx(key, data);
        } catch (Exception e) {
            MasoLogHelper.d("MasoSecurityGuard", "encrypt failed: " + e);
            return null;
        }
    }

    public static byte[] staticDecryptBytesEx(byte[] data, String key) {
        ISecurityWSCoder coder = iSecurityWSCoder;
        if (coder == null || data == null) {
            return null;
        }
        try {
            return coder.staticDecryptBytesEx(key, data);
        } catch (Exception e) {
            MasoLogHelper.d("MasoSecurityGuard", "decrypt failed: " + e);
            return null;
        }
    }

    /** The encrypted UTF-8 bytes of the text, as Base64 without line breaks. */
    public static String staticEncryptStringEx(String text, String key) {
        byte[] encrypted = text == null ? null : staticEncryptBytesEx(text.getBytes(Charset.forName("UTF-8")), key);
        return encrypted == null ? null : Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
