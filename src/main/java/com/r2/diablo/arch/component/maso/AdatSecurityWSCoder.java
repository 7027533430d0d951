package com.r2.diablo.arch.component.maso;

import android.content.Context;

import com.r2.diablo.arch.component.maso.core.security.ISecurityWSCoder;

import java.security.spec.KeySpec;

/**
 * The gateway coder over an ISecurityInterceptor: it makes one session key, encrypts requests
 * with it and decrypts the answers, which come back under the same key. The key argument of the
 * calls (the app key) is not needed by this cipher.
 */
public class AdatSecurityWSCoder implements ISecurityWSCoder {
    public final Context context;
    public final ISecurityInterceptor securityInterceptor;
    public final KeySpec sessionKey;

    public AdatSecurityWSCoder(Context context, ISecurityInterceptor securityInterceptor) {
        this.context = context;
        this.securityInterceptor = securityInterceptor;
        this.sessionKey = securityInterceptor.randomKey();
    }

    @Override
    public byte[] staticEncryptBytesEx(String key, byte[] data) throws Exception {
        return securityInterceptor.encrypt(data, sessionKey);
    }

    @Override
    public byte[] staticDecryptBytesEx(String key, byte[] data) throws Exception {
        return securityInterceptor.decrypt(data, sessionKey);
    }
}
