package com.r2.diablo.arch.component.maso.adat.security.keyspec;

import java.security.spec.KeySpec;

/** An RSA public key (X.509 encoded) with its version. */
public class RSAKeySpec implements KeySpec {
    public final int keyVer;
    public final byte[] key;

    public RSAKeySpec(int keyVer, byte[] key) {
        this.keyVer = keyVer;
        this.key = key;
    }

    public int getKeyVer() {
        return keyVer;
    }

    public byte[] getKey() {
        return key;
    }
}
