package com.r2.diablo.arch.component.maso;

import java.security.spec.KeySpec;

/** The cipher under a security coder: encrypts and decrypts with a key it can also make. */
public interface ISecurityInterceptor {
    byte[] encrypt(byte[] data, KeySpec keySpec) throws Exception;

    byte[] decrypt(byte[] data, KeySpec keySpec) throws Exception;

    KeySpec randomKey();
}
