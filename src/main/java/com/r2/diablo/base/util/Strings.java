package com.r2.diablo.base.util;

/**
 * String checks of the Diablobase SDK.
 */
public final class Strings {

    private Strings() {
    }

    public static boolean isEmptyOrWhitespace(String string) {
        return string == null || string.trim().isEmpty();
    }
}
