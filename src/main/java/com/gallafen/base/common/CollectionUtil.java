/*
 * Null-safe emptiness checks for lists, collections, maps, arrays and text, where every isEmpty
 * variant treats null the same as having no elements. The collection, map and array isNotEmpty
 * methods are exact negations of the matching isEmpty.
 */
package com.gallafen.base.common;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CollectionUtil {

    /**
     * 判断列表是否为空
     * @param list
     * @return
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    /**
     * There is no matching isEmpty for text; a string made only of spaces has length above zero,
     * so it counts as not empty.
     */
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
