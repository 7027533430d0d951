/* Stand-in for the maso network library's HTTP client (com.r2.diablo.arch.component.maso.core.http, the
 * maker's OkHttp fork; not served): the members its callers use. Requests are sent by okhttp3. */
package com.r2.diablo.arch.component.maso.core.http.internal;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Util {
    private Util() {
    }

    /** Lower-case hex MD5 of the string's UTF-8 bytes. */
    public static String md5Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
}
