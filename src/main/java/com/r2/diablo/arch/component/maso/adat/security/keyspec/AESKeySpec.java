package com.r2.diablo.arch.component.maso.adat.security.keyspec;

import java.security.spec.KeySpec;

/**
 * AES密钥控制块
 *
 */
public class AESKeySpec implements KeySpec {
    public byte[] key;

    public byte[] iv;

    public int keyLen;

    /**
     * 构造
     *
     * @param key    密钥
     * @param iv    向量
     * @param keyLen 密钥长度
     */
    public AESKeySpec(byte[] key, byte[] iv, int keyLen) {
        this.key = key;
        this.iv = iv;
        this.keyLen = keyLen;
    }

    /**
     * 获取密钥
     *
     * @return 密钥
     */
    public byte[] getKey() {
        return key;
    }

    /**
     * 获取向量
     *
     * @return 向量
     */
    public byte[] getIv() {
        return iv;
    }

    /**
     * 获取密钥长度
     *
     * @return 密钥长度
     */
    public int getKeyLen() {
        return keyLen;
    }
}
