package com.r2.diablo.arch.library.base.util;

/** dp to px conversion, see {@link DensityUtil}. */
public final class DensityUtils extends DensityUtil {

    private DensityUtils() {
    }
}
