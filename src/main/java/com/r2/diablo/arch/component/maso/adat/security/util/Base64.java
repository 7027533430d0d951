/*
 * Wraps android.util.Base64: encode writes without line breaks, and decode reports a null or
 * malformed input as a Base64DecoderException.
 */
package com.r2.diablo.arch.component.maso.adat.security.util;

/** Standard Base64 without line breaks. */
public class Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) throws Base64DecoderException {
        if (text == null) {
            throw new Base64DecoderException("null input");
        }
        // Android's decoder throws IllegalArgumentException on bad padding or characters; its
        // message is kept in the new exception.
        try {
            return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new Base64DecoderException(e.getMessage());
        }
    }
}
