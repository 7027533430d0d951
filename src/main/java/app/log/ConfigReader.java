/*
 * Reads a key=value config file whose lines, apart from those starting with #, are each Base64
 * text of RSA-encrypted data decrypted with an embedded public key. Parsed pairs go into a static
 * map that getConfig returns. getConfig yields null until load has opened a file, and each load
 * that opens the file replaces the map.
 */
package app.log;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Scanner;

import javax.crypto.Cipher;

public class ConfigReader {
    public static boolean load(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        File f = new File(path);
        if (!f.isFile() || !f.exists()) {
            return false;
        }

        Scanner s = null;
        try {
            s = new Scanner(f);
            // A fresh map per load keeps keys from an earlier file from carrying over. If a later
            // line throws, load returns false, but this partly filled map stays visible through
            // getConfig.
            config = new HashMap<String, String>();
            while (s.hasNextLine()) {
                String line = s.nextLine();
                if (line.startsWith("#")) continue;

                line = decodeValue(line);
                String[] strings = line.split("=");
                // Lines with no '=' or with more than one are skipped, so a value cannot itself
                // contain '='.
                if (strings.length != 2) continue;

                config.put(strings[0], strings[1]);
            }
            return true;
        } catch (Throwable throwable) {
            return false;
        } finally {
            if (s != null) {
                s.close();
            }
        }
    }

    public static HashMap<String, String> getConfig() {
        return config;
    }

    public static HashMap<String, String> config;

    private static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsFpFM2aVmnxBWfxjjUHxzuE01CM/Fm19N9XdEr0IHMcORDXv3jymhS7r5/R6jXy28ou75jSMwCwClwqt+qm/DnYyFjQOrfw1ohQIME1fjID9Q8l1HeGtR6ultx0WhuXYkNL3jIKYV41XMX5p5Uj6LvLR17Z4pmUulAC/Issy98C7FNsHHeZPQ4UkK8gh2vaifAzfMjyGahXc5r5Ke4rT0LZBNro+y7mE8zXDqTFOHl0pI3U0O/CJyCh/238ZmH1iRiVwUw8X1tdGkPpmXrWWSMG9VnEKiOsnW2NK5AVsOhvoFSxVtydsH+9omx5yPhRUL34aZrDKVJhxDNurOU5oCQIDAQAB";

    /**
     * Builds an RSA public key from the Base64 X.509 bytes on every call and runs PKCS#1
     * decryption with it. Wrong or badly padded input makes doFinal throw, which ends load with
     * false.
     */
    public static synchronized byte[] rsaDecrypt(byte[] data) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);


        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keyFactory.generatePublic(keySpec));
        return cipher.doFinal(data);
    }

    public static String decodeValue(String data) throws Exception {
        byte[] encryptData = Base64.decode(data.getBytes("UTF-8"), Base64.NO_WRAP);
        byte[] decryptData = rsaDecrypt(encryptData);

        return new String(decryptData);
    }
}
