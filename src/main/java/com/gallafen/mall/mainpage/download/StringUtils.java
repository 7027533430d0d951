package com.gallafen.mall.mainpage.download;

import java.security.SecureRandom;

/** The random names of the downloaded packages. */
final class StringUtils {
    private static final String CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static final SecureRandom RANDOM = new SecureRandom();

    private StringUtils() {
    }

    /** A string of the given length drawn from 64 characters that are safe in a file name. */
    static String gen64RandStr(int length) {
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }
}
