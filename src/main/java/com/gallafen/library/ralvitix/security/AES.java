/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using a
 * caller-supplied 16-character key and the IV constant for both directions, so data decrypts only
 * with the same key. The Base64 variants encode after encrypt and decode before decrypt. A cipher
 * failure comes back as null rather than being thrown.
 */
package com.gallafen.library.ralvitix.security;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 给客户端用的加密库：
 * 1、静态内部key
 * 2、静态内部算法
 */
public class AES {

    public static final String KEY = "YOUR_AES_KEY_16B";
    public static final String ALGORITHM = "AES/CBC/PKCS5Padding";
    public static final String IV = "YOUR_AES_IV_16B_";

    /**
     * AES加密，只支持16个字符的key，失败返回null
     */
    public static byte[] encrypt(byte[] data, String key) {
        if (key == null) {
            return null;
        }
        // The check counts characters, not bytes: getBytes uses the platform charset, so a
        // 16-character key with multibyte characters gives a longer key. cipher.init rejects that
        // unless it reaches 24 or 32 bytes, and the swallowed exception yields null.
        if (key.length() != 16) {
            return null;
        }

        byte[] result = null;
        try {
            byte[] raw = key.getBytes();
            SecretKeySpec sKeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, sKeySpec, iv);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            //加密出错，就直接返回空，由上层业务处理
        }

        return result;
    }

    public static String encryptToBase64Str(byte[] data, String key) {
        // Flag 0 is Base64.DEFAULT; decoding must use a compatible flag.
        return encryptToBase64Str(data, key, 0);
    }

    public static String encryptToBase64Str(byte[] data, String key, int flag) {
        byte[] source = encrypt(data, key);
        if (null == source) {
            return null;
        }
        String ret = Base64.encodeToString(source, flag);
        return ret;
    }


    /**
     * AES解密，只支持16个字符的key
     * 解密只返回成功或者失败（null），不需要返回码
     */
    public static byte[] decrypt(byte[] data, String key) {
        if (key == null) {
            return null;
        }
        if (key.length() != 16) {
            return null;
        }
        byte[] result = null;
        try {
            byte[] raw = key.getBytes();
            SecretKeySpec sKeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            IvParameterSpec iv = new IvParameterSpec(IV.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, sKeySpec, iv);

            result = cipher.doFinal(data);
        } catch (Exception e) {
            //解密出错，返回空
        }

        return result;
    }


    public static byte[] decryptBase64Str(String data, String key) {
        return decryptBase64Str(data, key, 0);
    }

    public static byte[] decryptBase64Str(String data, String key, int flag) {
        // Base64.decode throws IllegalArgumentException on malformed text, so a failure at this
        // step is thrown to the caller rather than returned as null.
        byte[] source = Base64.decode(data, flag);
        if (null == source) {
            return null;
        }

        byte[] ret = decrypt(source, key);
        return ret;
    }
}
