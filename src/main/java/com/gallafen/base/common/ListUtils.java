package com.gallafen.base.common;

import java.util.List;

/**
 * The collection checks of {@link CollectionUtil}, plus a comparison of two lists.
 */
public class ListUtils extends CollectionUtil {

    /** Whether the lists differ in size or in any element, compared in order. */
    public static boolean hasChanged(List<?> a, List<?> b) {
        if (a == b) {
            return false;
        }
        if (a == null || b == null || a.size() != b.size()) {
            return true;
        }
        for (int i = 0; i < a.size(); i++) {
            Object x = a.get(i);
            Object y = b.get(i);
            if (x == null ? y != null : !x.equals(y)) {
                return true;
            }
        }
        return false;
    }
}
