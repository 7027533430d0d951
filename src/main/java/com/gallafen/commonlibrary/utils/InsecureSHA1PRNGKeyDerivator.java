package com.gallafen.commonlibrary.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Derives an AES key from a password the way the app's old SHA1PRNG-seeded keys were made: a
 * SHA-1 stream over the seed, so the same password always gives the same key. It is not a secure
 * key derivation; it only keeps data written with such keys readable.
 */
public final class InsecureSHA1PRNGKeyDerivator {

    private InsecureSHA1PRNGKeyDerivator() {
    }

    public static byte[] deriveInsecureKey(byte[] seed, int keySizeInBytes) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            byte[] key = new byte[keySizeInBytes];
            int filled = 0;
            for (int counter = 0; filled < keySizeInBytes; counter++) {
                sha1.update(seed);
                sha1.update(new byte[]{(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
                byte[] block = sha1.digest();
                int n = Math.min(block.length, keySizeInBytes - filled);
                System.arraycopy(block, 0, key, filled, n);
                filled += n;
            }
            return key;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
