/*
 * Static checks that throw on failure and otherwise return the checked reference, so a caller can
 * check and assign in one expression, as Dependency's constructor does.
 */
package com.r2.diablo.base.components;

/**
 * Argument and state checks used by the components and the SDK modules.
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

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }

    public static void checkState(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }
}
