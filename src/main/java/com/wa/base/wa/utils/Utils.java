package com.wa.base.wa.utils;

/**
 * Helpers of the WA statistics SDK.
 */
public class Utils {
    /**
     * Replaces the characters that separate fields and lines in a stat record (the backquote, '='
     * and line breaks) with '_', so a value can't split its record. Null stays null.
     */
    public static String convertInvalidChar(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            sb.append(c == '`' || c == '=' || c == '\n' || c == '\r' ? '_' : c);
        }
        return sb.toString();
    }
}
