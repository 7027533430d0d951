/*
 * Builds an encrypted request: the payload is AES-encrypted with a caller-supplied key and IV, and
 * that AES key and IV are each RSA-encrypted with a public key spec. Every ciphertext is
 * Base64-encoded and packed, together with the RSA key version, into a SecurityRequest.
 */
package com.r2.diablo.arch.component.maso.adat.security;

import com.r2.diablo.arch.component.maso.adat.security.entity.SecurityRequest;
import com.r2.diablo.arch.component.maso.adat.security.keyspec.AESKeySpec;
import com.r2.diablo.arch.component.maso.adat.security.keyspec.RSAKeySpec;
import com.r2.diablo.arch.component.maso.adat.security.util.Base64;

/**
 * 参数加密提供者
 *
 */
public class Encryptor {
    public RSACipher mRSACipher;

    public AESCipher mAESCipher;

    /**
     * 构造
     *
     */
    public Encryptor() {
        mRSACipher = new RSACipher();
        mAESCipher = new AESCipher();
    }

    private String buildD(byte[] byteData, AESKeySpec apiAesKeySpec) throws Exception {
        byte[] d = mAESCipher.encrypt(byteData, apiAesKeySpec);
        return Base64.encode(d);
    }

    private String buildI(AESKeySpec apiAesKeySpec, RSAKeySpec ksRsaKeySpec) throws Exception {
        byte[] i = mRSACipher.encrypt(apiAesKeySpec.getIv(), ksRsaKeySpec);
        return Base64.encode(i);
    }

    private String buildK(AESKeySpec apiAesKeySpec, RSAKeySpec ksRsaKeySpec) throws Exception {
        byte[] k = mRSACipher.encrypt(apiAesKeySpec.getKey(), ksRsaKeySpec);
        return Base64.encode(k);
    }

    /**
     * @param apiAesKeySpec 临时成对的aes密钥
     * @param byteData 明文参数
     * @param ksRsaKeySpec 用来构造请求参数
     */
    public SecurityRequest encrypt(AESKeySpec apiAesKeySpec, byte[] byteData, RSAKeySpec ksRsaKeySpec) throws Exception {
        // The three parts do not depend on each other, so their order does not change the result;
        // an exception from any step aborts the whole request and propagates to the caller.
        String k = buildK(apiAesKeySpec, ksRsaKeySpec);
        String d = buildD(byteData, apiAesKeySpec);
        String i = buildI(apiAesKeySpec, ksRsaKeySpec);
        SecurityRequest request = new SecurityRequest(k, ksRsaKeySpec.getKeyVer(), d, i);

        return request;
    }
}
