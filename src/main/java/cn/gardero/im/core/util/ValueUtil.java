/*
 * Turns stored text into an int, long or double after trimming surrounding whitespace, so " 42 "
 * reads as 42; empty, null or unparsable text, and for int and long also a value outside the
 * type's range, yields zero instead of throwing.
 */
package cn.gardero.im.core.util;

import android.text.TextUtils;

/**
 * Parses numbers from stored strings. An empty, null or malformed value gives 0.
 */
public class ValueUtil {

    public static int parseInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // The trim is needed because Integer.parseInt rejects " 7" with NumberFormatException,
            // which would turn a padded value into 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
