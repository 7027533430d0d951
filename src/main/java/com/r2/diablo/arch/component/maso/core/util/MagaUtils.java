package com.r2.diablo.arch.component.maso.core.util;

import com.r2.diablo.arch.component.maso.core.http.internal.Util;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public class MagaUtils {
    /** Business types that always go to the notify host instead of their own gateways. */
    public static final Set<String> businessTypeWhiteList = new CopyOnWriteArraySet<>();

    private static final AtomicInteger SEQ_NO = new AtomicInteger();

    /** A new sequence number for each call, from 1 up. */
    public static int createIntSeqNo() {
        return SEQ_NO.incrementAndGet();
    }

    /** Lower-case hex MD5 of the text; "" for null. */
    public static String getMD5(String text) {
        return text == null ? "" : Util.md5Hex(text);
    }
}
