package com.r2.diablo.arch.component.maso.adat.security;

import com.r2.diablo.arch.component.maso.adat.security.entity.SecurityResponse;
import com.r2.diablo.arch.component.maso.adat.security.keyspec.AESKeySpec;
import com.r2.diablo.arch.component.maso.adat.security.util.Base64;

/** Reads an encrypted answer: its data is Base64 of the AES-encrypted bytes. */
public class Decryptor {
    public final AESCipher mAESCipher = new AESCipher();

    public byte[] decrypt(SecurityResponse response, AESKeySpec keySpec) throws Exception {
        return mAESCipher.decrypt(Base64.decode(response.data), keySpec);
    }
}
