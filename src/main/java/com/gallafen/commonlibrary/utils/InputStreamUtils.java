package com.gallafen.commonlibrary.utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Streams over text.
 */
public class InputStreamUtils {

    /** The text's UTF-8 bytes as a stream; null gives an empty stream. */
    public static InputStream StringTOInputStream(String text) {
        return new ByteArrayInputStream(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8));
    }
}
