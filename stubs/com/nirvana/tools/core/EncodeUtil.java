/* Stand-in for the nirvana tools library of the gateway-auth SDK (not served): the reversible encoding of values the SDK keeps in
   preferences (Base64 of the UTF-8 text). A value that does not decode reads as empty. */
package com.nirvana.tools.core;

import android.util.Base64;
import java.nio.charset.StandardCharsets;

public class EncodeUtil {
    public static String encode(String value) {
        return value == null ? "" : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
