package com.gallafen.commonlibrary.utils;

import java.nio.charset.StandardCharsets;

/**
 * Description : 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public static boolean isNotBlank(CharSequence str) {
        return str != null && str.toString().trim().length() > 0;
    }

    /** The string as it reads after a round trip through UTF-8 (unpaired surrogates become '?'); null gives "". */
    public static String ensureUtf8Str(String str) {
        if (str == null) {
            return "";
        }
        return new String(str.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }
}
