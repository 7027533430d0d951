package com.gallafen.base.common;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

/**
 * Colours from server strings such as "#2191E1": a string that is empty or no colour gives the
 * default instead. The key names the colour in the log line written for a bad string.
 */
public class ColorUtil {

    protected ColorUtil() {
    }

    public static int parseColor(String color, String key, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            Log.w("ColorUtil", "bad colour " + (key == null ? "" : key + " ") + color);
            return defaultColor;
        }
    }

    public static int parseColor(String color, int defaultColor) {
        return parseColor(color, null, defaultColor);
    }

    /** For a default written as a long literal such as 0xFF05B4FF. */
    public static int parseColor(String color, long defaultColor) {
        return parseColor(color, null, (int) defaultColor);
    }

    public static int parseColorWithKey(String color, String key, int defaultColor) {
        return parseColor(color, key, defaultColor);
    }

    public static int parseTagColor(String color, String key, int defaultColor) {
        return parseColor(color, key, defaultColor);
    }

    public static int getColorOrDefault(String color, int defaultColor) {
        return parseColor(color, null, defaultColor);
    }

    public static int parse(String color, int defaultColor) {
        return parseColor(color, null, defaultColor);
    }

    /** The whole number in the text; 0 when it is none. */
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
