/*
 * Performs RSA with PKCS#1 v1.5 padding, using a public key decoded from the X.509-encoded bytes
 * held in an RSAKeySpec. Both methods rebuild the key and the cipher on every call, so nothing is
 * cached between calls, and both wrap any failure in a SecurityException.
 */
package com.r2.diablo.arch.component.maso.adat.security;

import com.r2.diablo.arch.component.maso.adat.security.keyspec.RSAKeySpec;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 密码算法提供者
 *
 */
public class RSACipher implements Security {
    public static final String TAG = "RSACipher";

    public static final String ALGORITHM_RSA = "RSA";

    /**
     * 解密
     *
     * @param data 密文
     * @param keySpec 密钥
     * @return 返回明文
     */
    @Override
    public byte[] decrypt(byte[] data, KeySpec keySpec) throws Exception {
        if (keySpec instanceof RSAKeySpec == false) {
            throw new SecurityException("解密失败，keyspec错误");
        }
        RSAKeySpec rsaKeySpec = (RSAKeySpec) keySpec;

        // Key decoding, cipher setup and the final operation share one try block, so a malformed
        // key and undecryptable data both surface as the same exception, with the original cause
        // attached.
        try {
            // 得到公钥
            X509EncodedKeySpec pubKS = new X509EncodedKeySpec(rsaKeySpec.getKey());
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM_RSA);
            PublicKey pubKey = keyFactory.generatePublic(pubKS);

            // 数据解密
            Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cp.init(Cipher.DECRYPT_MODE, pubKey);
            return cp.doFinal(data);
        } catch (Exception e) {
            throw new SecurityException("failed to decrypt", e);
        }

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
        if (keySpec instanceof RSAKeySpec == false) {
            throw new SecurityException("加密失败，keyspec错误");
        }
        RSAKeySpec rsaKeySpec = (RSAKeySpec) keySpec;

        try {
            // 得到公钥
            X509EncodedKeySpec pubKS = new X509EncodedKeySpec(rsaKeySpec.getKey());
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM_RSA);
            PublicKey pubKey = keyFactory.generatePublic(pubKS);

            // 数据加密
            Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cp.init(Cipher.ENCRYPT_MODE, pubKey);
            // PKCS#1 v1.5 padding uses 11 bytes, so with a 2048-bit key the input can be at most
            // 245 bytes; a 16-byte AES key or IV fits easily.
            return cp.doFinal(data);
        } catch (Exception e) {
            throw new SecurityException("加密失败", e);
        }
    }
}
