package com.gallafen.mall.common.utils.common;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA encryption of the login password with the login server's public key. The key is the
 * server's, so it is a setting (system property "login.rsa.public_key", X.509 in base64); without
 * it no key can be read and the login page sends no password.
 */
public final class RsaUtil {
    public static final String PUBLIC_KEY = System.getProperty("login.rsa.public_key", "");

    private RsaUtil() {
    }

    public static PublicKey getPublicKey(String base64Key) throws Exception {
        if (base64Key == null || base64Key.isEmpty()) {
            throw new IllegalStateException("no login public key is set");
        }
        byte[] encoded = Base64.decode(base64Key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    public static byte[] encrypt(byte[] data, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
