package com.gallafen.base.common;

/**
 * The lenient parsing of {@link NumberUtil} under the name some callers use.
 */
public class NumberParser extends NumberUtil {
}
