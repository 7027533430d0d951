/*
 * Wraps AbIntervalList so that every interval or collection handed to the overridden add, append,
 * contains, insert and remove operations reaches the base class in ascending comparator order.
 * Collection arguments are copied into a new ArrayList and only the copy is sorted, so the
 * caller's collection is left alone, while List interval arguments are sorted in place. isSorted
 * is a linear pre-check that lets input already in order skip the sort. A null collection returns
 * false without reaching the base class.
 */
package cn.gardero.im.export.runtime.interval.impl;

import cn.gardero.im.export.runtime.interval.AbIntervalList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 有序区间列表
 */
public class SortedIntervalList<T> extends AbIntervalList<T> {

    public SortedIntervalList(Comparator<T> comparator) {
        super(comparator);
    }

    public SortedIntervalList(List<T> initList, Comparator<T> comparator) {
        super(initList, comparator);
    }

    /**
     * Accepts null, empty and one-element lists at once, then compares each element with the one
     * before it; only a strict decrease fails, so equal neighbours count as ordered, e.g. [1, 2,
     * 2] passes and [1, 3, 2] fails at index 2.
     */
    private boolean isSorted(List<T> list) {
        if (list == null || list.isEmpty() || list.size() == 1) {
            return true;
        }
        int size = list.size();
        for (int i = 1; i < size; i++) {
            if (comparator.compare(list.get(i), list.get(i - 1)) < 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        if (collection == null) {
            return false;
        }
        // Copying gives Collections.sort a mutable List whatever kind of Collection arrived, and
        // the sort then reorders only the copy.
        List<T> list = new ArrayList<>(collection.size());
        for (T item : collection) {
            list.add(item);
        }
        if (!isSorted(list)) {
            Collections.sort(list, comparator);
        }
        return super.addAll(list);
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        if (collection == null) {
            return false;
        }
        List<T> list = new ArrayList<>(collection.size());
        for (T item : collection) {
            list.add(item);
        }
        if (!isSorted(list)) {
            Collections.sort(list, comparator);
        }
        return super.addAll(index, list);
    }

    @Override
    public boolean append(int index, List<T> interval) {
        // The caller's own list is reordered here, so it must be mutable when out of order; a null
        // interval counts as sorted and goes to the base class unchanged.
        if (!isSorted(interval)) {
            Collections.sort(interval, comparator);
        }
        return super.append(index, interval);
    }

    @Override
    public boolean containIntervalCompletely(List<T> interval) {
        if (!isSorted(interval)) {
            Collections.sort(interval, comparator);
        }
        return super.containIntervalCompletely(interval);
    }

    @Override
    public boolean containIntervalPartly(List<T> interval) {
        if (!isSorted(interval)) {
            Collections.sort(interval, comparator);
        }
        return super.containIntervalPartly(interval);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        if (collection == null) {
            return false;
        }
        List<T> list = new ArrayList<>(collection.size());
        for (Object item : collection) {
            // The cast to T is unchecked, so element types are not verified before the comparator
            // sees them.
            list.add((T) item);
        }
        if (!isSorted(list)) {
            Collections.sort(list, comparator);
        }
        return super.containsAll(list);
    }

    @Override
    public int insert(List<T> interval) {
        if (!isSorted(interval)) {
            Collections.sort(interval, comparator);
        }
        return super.insert(interval);
    }

    @Override
    public int insertAndWatch(List<T> interval) {
        if (!isSorted(interval)) {
            Collections.sort(interval, comparator);
        }
        return super.insertAndWatch(interval);
    }

    @Override
    public boolean insertBefore(int index, List<T> interval) {
        if (!isSorted(interval)) {
            Collections.sort(interval, comparator);
        }
        return super.insertBefore(index, interval);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        if (collection == null) {
            return false;
        }
        List<T> list = new ArrayList<>(collection.size());
        for (Object item : collection) {
            list.add((T) item);
        }
        if (!isSorted(list)) {
            Collections.sort(list, comparator);
        }
        return super.removeAll(list);
    }

    @Override
    public boolean removeInterval(List<T> interval) {
        if (!isSorted(interval)) {
            Collections.sort(interval, comparator);
        }
        return super.removeInterval(interval);
    }
}
