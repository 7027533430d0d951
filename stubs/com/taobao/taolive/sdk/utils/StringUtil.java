/* Stand-in for the live SDK (taolive, not served): string helpers. */
package com.taobao.taolive.sdk.utils;

public class StringUtil {
    /** The message parser type named by a topic namespace (a number); 1 when it is not a number. */
    public static int parserTypeInt(String namespace) {
        try {
            return Integer.parseInt(namespace);
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
