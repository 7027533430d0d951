/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using the bytes of a
 * 16-character password as the key and a fixed IV built from a string constant, so equal input and
 * password always yield equal ciphertext. Both methods return null instead of throwing, for a
 * missing or wrong-length password and for any cipher failure.
 */
package ralvitix.stat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    public static byte[] decrypt(byte[] content, String password) {
        byte[] result;
        if (password == null || password.length() != 16) return null;
        try {
            // getBytes uses the platform default charset; if a 16-character password does not
            // encode to 16, 24 or 32 bytes, init throws and the method returns null.
            byte[] enCodeFormat = password.getBytes();
            SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("qws871bz73msl9x8".getBytes());
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            result = cipher.doFinal(content);
        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    public static byte[] encrypt(byte[] content, String password) {
        byte[] result;
        if (password == null || password.length() != 16) return null;
        try {
            byte[] enCodeFormat = password.getBytes();
            SecretKeySpec key = new SecretKeySpec(enCodeFormat, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("qws871bz73msl9x8".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            result = cipher.doFinal(content);
        } catch (Exception e) {
            result = null;
        }

        return result;
    }
}
