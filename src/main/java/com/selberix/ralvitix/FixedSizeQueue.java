/*
 * Holds elements in a LinkedList under a limit fixed at construction, and hands out its last two
 * entries.
 */
package com.selberix.ralvitix;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class FixedSizeQueue<E>{

    private List<E> mData = new LinkedList<E>();
    private int mLimit;

    public FixedSizeQueue(int limit) {
        mLimit = limit;
        // The limit must be positive.
        if (mLimit <= 0)
            throw new IllegalArgumentException();
    }

    private E get(int pos) {
        if (mData == null || pos < 0 || pos >= mData.size())
            return null;

        return mData.get(pos);
    }

    /**
     * Builds a new list with the last element first, then the one before it; a single element
     * gives a one-item list and an empty queue gives an empty one.
     */
    public synchronized List<E> getLastTwoElement() {
        List<E> twoElements = new ArrayList<E>(2);
        int size = mData.size();

        if (size >= 2) {
            twoElements.add(get(size - 1));
            twoElements.add(get(size - 2));
        } else if (size == 1) {
            twoElements.add(get(size - 1));
        }

        return twoElements;
    }
}
