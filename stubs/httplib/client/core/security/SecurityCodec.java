/* Stand-in for the maker's HTTP client library (not served): the body cipher. init reads the server's RSA public
   key from the config (and refuses one that is not Base64 or not an RSA key); bodies are AES-encrypted with a random
   session key (randomKey). Keys from the key url are not fetched: that server is the maker's. */
package httplib.client.core.security;

import android.util.Base64;

import httplib.client.core.security.key.config.KeyConfig;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.KeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import mikasa.ackerman.link.adat.security.util.Base64DecoderException;

public class SecurityCodec {

    public KeyConfig config;
    public PublicKey publicKey;

    public void init(KeyConfig config) throws Base64DecoderException {
        byte[] raw;
        try {
            raw = Base64.decode(config.publicKey, Base64.DEFAULT);
        } catch (RuntimeException e) {
            throw new Base64DecoderException("public key is not Base64: " + e.getMessage());
        }
        try {
            this.publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(raw));
        } catch (Exception e) {
            throw new Base64DecoderException("public key is not an RSA key: " + e.getMessage());
        }
        this.config = config;
    }

    /** A new 128-bit AES session key. */
    public static KeySpec randomKey() {
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        return new SecretKeySpec(key, "AES");
    }

    public byte[] encrypt(byte[] data, KeySpec key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, (SecretKeySpec) key);
        return cipher.doFinal(data);
    }

    public byte[] decrypt(byte[] data, KeySpec key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, (SecretKeySpec) key);
        return cipher.doFinal(data);
    }
}
