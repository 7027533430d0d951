package com.gallafen.base.common;

import java.util.Collection;

/**
 * The collection checks of {@link CollectionUtil}, plus joining.
 */
public class ListUtil extends CollectionUtil {

    /** The elements joined with commas, or null for a null or empty collection. */
    public static String join(Collection<?> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Object item : items) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(item);
        }
        return builder.toString();
    }
}
