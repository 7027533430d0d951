package com.r2.diablo.arch.component.maso.core.security;

/** Encrypts what goes to the gateway and decrypts what comes back, with the app's key. */
public interface ISecurityWSCoder {
    byte[] staticEncryptBytesEx(String key, byte[] data) throws Exception;

    byte[] staticDecryptBytesEx(String key, byte[] data) throws Exception;
}
