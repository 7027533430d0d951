/*
 * Integers from text, trimmed first: plain integers parse directly, and decimals and exponents
 * fall back to a double cut toward zero. Anything else, or null, gives 0.
 */
package com.gallafen.base.common;

/**
 * Lenient number parsing: text that is no number gives 0.
 */
public class NumberUtil {

    public static int parseInt(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            try {
                // E.g. "3.7" gives 3 and "-2.9" gives -2; a value past int range, such as "3e10",
                // clamps to Integer.MAX_VALUE through the double-to-int cast.
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException ignored) {
                return 0;
            }
        }
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    public static long toLong(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(text.trim());
            } catch (NumberFormatException ignored) {
                return 0;
            }
        }
    }

    public static int parse(String text) {
        return parseInt(text);
    }
}
