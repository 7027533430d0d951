/* Stand-in for the live message SDK (not served): string helpers. */
package com.taobao.taolive.message_sdk.util;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
