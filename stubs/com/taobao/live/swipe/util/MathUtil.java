/* Stand-in for a helper of the maker's live swipe library (not served): clamping a value into a range. */
package com.taobao.live.swipe.util;

public final class MathUtil {
    private MathUtil() {
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
