/*
 * Null-tolerant equality and a varargs hash, matching java.util.Objects.
 */
package cn.gardero.im.util;

import java.util.Arrays;

/**
 * 对象工具类
 */
public class ObjectsUtil {
    public static boolean equals(Object a, Object b) {
        return (a == b) || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
