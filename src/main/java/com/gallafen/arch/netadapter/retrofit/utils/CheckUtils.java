/*
 * Throws NullPointerException for a null argument or the empty String; any other object,
 * whitespace-only strings included, passes unchanged.
 */
package com.gallafen.arch.netadapter.retrofit.utils;

public class CheckUtils {


    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("argument is null");
        }

        if (obj instanceof String) {
            if ("".equals(obj)) {
                throw new NullPointerException("argument is null");
            }
        }
    }
}
