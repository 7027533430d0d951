/*
 * Holds small static checks: whether an index falls inside an array, and whether a collection is
 * non-null and has at least one element.
 */
package com.gallafen.mall.common.utils.common;

import java.util.Collection;

/**
 * 校验相关的工具类
 */
public class CheckUtil {

    /**
     * 检查数组长度
     */
    public static boolean checArrayLength(Object[] temp, int currentIndex){
        // For an array of length 3, indexes 0 to 2 pass, while 3, -1 and a null array fail.
        if (temp!=null&&currentIndex>=0&&currentIndex<temp.length){
            return  true;
        }
        return false;
    }

    public static boolean isNotEmpty(Collection list){
        return list != null && list.size()>0;
    }
}
