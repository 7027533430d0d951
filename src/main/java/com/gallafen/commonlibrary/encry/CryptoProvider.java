package com.gallafen.commonlibrary.encry;

import java.security.Provider;

/**
 * The "Crypto" security provider of older Android versions, registered by hand: it names the
 * SHA1PRNG random the app's old AES keys were derived with.
 */
public class CryptoProvider extends Provider {
    public CryptoProvider() {
        super("Crypto", 1.0, "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
        put("SecureRandom.SHA1PRNG", "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
        put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
    }
}
