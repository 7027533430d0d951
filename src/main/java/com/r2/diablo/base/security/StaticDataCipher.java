package com.r2.diablo.base.security;

import android.content.Context;

import com.taobao.wireless.security.sdk.SecurityGuardManager;

/**
 * Static data encryption of the security guard: a default key set once, values kept in the security image
 * (getExtraData), and encrypt/decrypt with the default or a named key. Unusable before init.
 */
public class StaticDataCipher {
    /** The security guard's static encryption mode (AES-128). */
    public static final int MODE_AES_128 = 16;

    private static SecurityGuardManager manager;
    private static String key;

    public static synchronized void init(Context context) {
        if (manager == null) {
            SecurityGuardManager.getInitializer().initialize(context);
            manager = SecurityGuardManager.getInstance(context);
        }
    }

    public static void setKey(String staticKey) {
        key = staticKey;
    }

    public static String getExtraData(String extraKey) {
        return manager.getStaticDataStoreComp().getExtraData(extraKey);
    }

    public static String encrypt(String input) {
        return encryptWithKey(input, key);
    }

    public static String decrypt(String input) {
        return decryptWithKey(key, input);
    }

    public static String encryptWithKey(String input, String withKey) {
        return manager.getStaticDataEncryptComp().staticSafeEncrypt(MODE_AES_128, withKey, input);
    }

    public static String decryptWithKey(String withKey, String input) {
        return manager.getStaticDataEncryptComp().staticSafeDecrypt(MODE_AES_128, withKey, input);
    }
}
