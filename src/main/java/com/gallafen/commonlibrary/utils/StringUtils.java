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

    public static boolean isBlank(CharSequence str) {
        return !isNotBlank(str);
    }

    /** Same as isEmpty. */
    public static boolean isNullOrEmpty(CharSequence str) {
        return isEmpty(str);
    }

    /** The items' string forms with separator between them; null items read "null", a null array gives "". */
    public static String join(Object[] items, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; items != null && i < items.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(items[i]);
        }
        return sb.toString();
    }

    /** The string as it reads after a round trip through UTF-8 (unpaired surrogates become '?'); null gives "". */
    public static String ensureUtf8Str(String str) {
        if (str == null) {
            return "";
        }
        return new String(str.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }

    /** A height or count that is not set (the chat adapter's cached card heights). */
    public static boolean isNullOrEmpty(Integer value) {
        return value == null;
    }
}
