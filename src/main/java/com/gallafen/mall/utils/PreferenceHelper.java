package com.gallafen.mall.utils;

/**
 * The preference helpers of {@link PreferenceUtil} under the name some callers use.
 */
public class PreferenceHelper extends PreferenceUtil {
}
