package com.r2.diablo.arch.library.base.util;

/**
 * The JSON helpers of {@link JsonUtils} under the name some callers use.
 */
public class JsonParser extends JsonUtils {
}
