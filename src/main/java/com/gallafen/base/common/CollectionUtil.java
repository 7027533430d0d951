package com.gallafen.base.common;

import java.util.List;

public class CollectionUtil {

    /**
     * 判断列表是否为空
     * @param list
     * @return
     */
    public static boolean isListEmpty(List<?> list) {
        // Null counts as empty, so callers need no separate null check.
        return list == null || list.isEmpty();
    }

}
