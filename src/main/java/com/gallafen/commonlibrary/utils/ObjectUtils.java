/*
 * Provides null-tolerant emptiness checks for strings, collections and maps, plus two collection
 * helpers. One merges two lists without duplicates; the other returns the elements that appear in
 * only one of two collections. Each isNot method simply negates its isEmpty partner.
 */
package com.gallafen.commonlibrary.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Description : 对象工具类
 */
public class ObjectUtils {

    public static boolean isNotEmpty(final String str) {
        return !isEmptyStr(str);
    }

    /**
     * A null string, or one made only of whitespace, counts as empty, because trim() strips
     * leading and trailing characters up to U+0020.
     */
    public static boolean isEmptyStr(String str) {
        return (str == null || str.trim().length() == 0);

    }

    public static boolean isNotEmptyList(final Collection collection) {
        return !isEmptyList(collection);
    }

    public static boolean isEmptyList(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmptyMap(final Map map) {
        return !isEmptyMap(map);
    }

    public static boolean isEmptyMap(Map map) {
        return map == null || map.isEmpty();
    }

    /**
     * 合并两个集合并去重
     */
    public static <T> List<T> removeDuplicate(List<T> listA, List<T> listB) {

        /**使用LinkedHashSet,去除重复元素,并且保存顺序*/
        LinkedHashSet<T> set = new LinkedHashSet<>();

        // Elements of listA come first in their own order, followed by elements of listB not
        // already present. Each duplicate keeps its first position. If either list is null, addAll
        // throws NullPointerException.
        set.addAll(listA);
        set.addAll(listB);

        List<T> result = new ArrayList<>();
        result.addAll(set);

        return result;
    }

    /**
     * 两个集合差值求合集
     */
    public static Collection getDifferentCollection(Collection collection1, Collection collection2) {
        // Returns the symmetric difference: elements of the smaller collection missing from the
        // larger one come first, then unmatched elements of the larger one in HashMap order. With
        // equal sizes, collection2 is treated as the smaller. Example: collection1 [a, b, c] and
        // collection2 [b, d] give min [b, d]. b is marked 2 and d is added, then a and c (still 1)
        // follow, giving [d, a, c] up to HashMap order.
        LinkedList linkedList = new LinkedList();
        Collection minCollection;
        Collection maxCollection;
        if (collection1.size() < collection2.size()) {
            minCollection = collection1;
            maxCollection = collection2;
        } else {
            minCollection = collection2;
            maxCollection = collection1;
        }

        Map map = new HashMap(maxCollection.size());
        Iterator iterator = maxCollection.iterator();

        while (iterator.hasNext()) {
            map.put(iterator.next(), 1);
        }

        iterator = minCollection.iterator();

        while (iterator.hasNext()) {
            // 初始为1,多1次则为1+1=2
            Object mapKey = iterator.next();
            // A duplicate in the smaller collection that is absent from the larger one is added
            // once per occurrence, while duplicates in the larger collection collapse to one map
            // key.
            if (map.get(mapKey) == null) {
                linkedList.add(mapKey);
            } else {
                map.put(mapKey, 2);
            }
        }

        Iterator mapIterator = map.entrySet().iterator();
        Map.Entry entry = null;
        while (mapIterator.hasNext()) {
            entry = (Map.Entry) mapIterator.next();

            if ((Integer) entry.getValue() == 1) {
                linkedList.add(entry.getKey());
            }
        }

        return linkedList;
    }

}
