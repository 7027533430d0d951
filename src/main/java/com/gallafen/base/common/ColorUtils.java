package com.gallafen.base.common;

/** The colour parsing of {@link ColorUtil}, under the name its callers use. */
public final class ColorUtils extends ColorUtil {

    private ColorUtils() {
    }
}
