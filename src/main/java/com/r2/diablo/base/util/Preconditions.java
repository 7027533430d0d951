/*
 * Static checks that throw on failure and otherwise return their argument, so a check can sit
 * inline in an assignment.
 */
package com.r2.diablo.base.util;

import android.text.TextUtils;

/**
 * Argument checks of the Diablobase SDK.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static String checkNotEmpty(String string, Object errorMessage) {
        // TextUtils.isEmpty is true for null and for a zero-length string; a string of only spaces
        // passes.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }
}
