/*
 * Exposes AbIntervalList through both of its constructors with no overrides, so arguments reach
 * the base class in whatever order the caller supplies.
 */
package cn.gardero.im.export.runtime.interval.impl;

import cn.gardero.im.export.runtime.interval.AbIntervalList;

import java.util.Comparator;
import java.util.List;

/**
 * 无序区间列表
 */
public class UnSortedIntervalList<T> extends AbIntervalList<T> {
    public UnSortedIntervalList(Comparator<T> comparator) {
        super(comparator);
    }

    public UnSortedIntervalList(List<T> initList, Comparator<T> comparator) {
        super(initList, comparator);
    }
}
