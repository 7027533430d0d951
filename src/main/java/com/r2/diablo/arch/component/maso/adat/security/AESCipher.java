/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, taking the key and IV
 * from an AESKeySpec. Both public methods check the spec type, unpack the key and IV, and pass
 * them to one shared private routine; the only difference between them is the cipher mode they
 * request.
 */
package com.r2.diablo.arch.component.maso.adat.security;

import com.r2.diablo.arch.component.maso.adat.security.keyspec.AESKeySpec;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码算法提供者
 *
 */
public class AESCipher implements Security {
    public static final String TAG = "AESCipher";

    /**
     * Returns null rather than throwing when the mode is neither encrypt nor decrypt or the key is
     * null, so callers must check the result for null. Any JCE failure, such as a key length the
     * provider rejects or bad padding on decrypt, propagates as a checked exception.
     */
    private byte[] doFinal(byte[] encrypted, byte[] key,
                           byte[] iv, int mode) throws NoSuchPaddingException,
        NoSuchAlgorithmException, InvalidAlgorithmParameterException,
        InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        if (mode != Cipher.DECRYPT_MODE && mode != Cipher.ENCRYPT_MODE) {
            return null;
        }

        if (key == null) {
            return null;
        }

        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        // "算法/模式/补码方式"
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is passed to the cipher only when present; a null IV falls back to initialising
        // with the key alone.
        if (iv != null) {
            IvParameterSpec ivs = new IvParameterSpec(iv);
            cipher.init(mode, skeySpec, ivs);
        } else {
            cipher.init(mode, skeySpec);
        }
        return cipher.doFinal(encrypted);
    }

    /**
     * 解密
     *
     * @param data 密文
     * @param keySpec 密钥
     * @return 返回明文
     */
    @Override
    public byte[] decrypt(byte[] data, KeySpec keySpec) throws NoSuchPaddingException, InvalidKeyException,
            NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException
    {
        // Any other spec type, including null, is rejected here before any cipher work starts.
        if (keySpec instanceof AESKeySpec == false) {
            throw new SecurityException("解密失败，keyspec错误");
        }
        AESKeySpec aesKeySpec = (AESKeySpec) keySpec;
        return doFinal(data, aesKeySpec.getKey(), aesKeySpec.getIv(), Cipher.DECRYPT_MODE);
    }

    /**
     * 加密
     *
     * @param data 明文
     * @param keySpec 密钥
     * @return 返回密文
     */
    @Override
    public byte[] encrypt(byte[] data, KeySpec keySpec) throws Exception {
        if (keySpec instanceof AESKeySpec == false) {
            throw new SecurityException("加密失败，keyspec错误");
        }
        AESKeySpec aesKeySpec = (AESKeySpec) keySpec;
        return doFinal(data, aesKeySpec.getKey(), aesKeySpec.getIv(), Cipher.ENCRYPT_MODE);
    }
}
