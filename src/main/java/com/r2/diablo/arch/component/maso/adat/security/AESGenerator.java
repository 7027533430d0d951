package com.r2.diablo.arch.component.maso.adat.security;

import com.r2.diablo.arch.component.maso.adat.security.keyspec.AESKeySpec;

import java.security.SecureRandom;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * AES密钥构造器
 *
 */
public class AESGenerator {
    public static final String ALGORITHM = "AES";

    public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static final int DEFAULT_KEY_SIZE = 128;

    public int mKeySize;

    public int mKeyLen;

    public KeyGenerator mKeyGenerator;

    public SecureRandom mSecureRandom;

    /**
     * 构造
     *
     */
    public AESGenerator() {
        this(DEFAULT_KEY_SIZE);
    }

    /**
     * 构造
     *
     * @param keySize 密钥长度
     */
    public AESGenerator(int keySize) {
        mKeySize = keySize;
        // Key size in bits becomes a byte length: 128 gives 16. The same length is used for the
        // spec; the IV is always one 16-byte AES block.
        mKeyLen = keySize / 8;
        try {
            mSecureRandom = new SecureRandom();
            mKeyGenerator = KeyGenerator.getInstance(ALGORITHM);
            // An unsupported size fails here and surfaces as IllegalStateException with only the
            // message text.
            mKeyGenerator.init(keySize, mSecureRandom);
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * 随机获取key iv对
     *
     * @return key iv对
     */
    public synchronized AESKeySpec randomKey() {
        byte[] iv = new byte[16];
        mSecureRandom.nextBytes(iv);

        SecretKey aesKey = mKeyGenerator.generateKey();
        byte[] key = aesKey.getEncoded();

        AESKeySpec aesKeySpec = new AESKeySpec(key, iv, mKeyLen);
        return aesKeySpec;
    }
}
