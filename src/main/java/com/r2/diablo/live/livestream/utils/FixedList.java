/*
 * ArrayList capped at mMaxSize that drops its oldest entries, those at index 0, to make room when
 * an add would exceed the cap. Each add overload trims the front before delegating to ArrayList.
 * For indexed adds, it also shifts the target index left by the number of entries removed, so the
 * index still points at the same neighbour.
 */
package com.r2.diablo.live.livestream.utils;

import androidx.annotation.NonNull;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Collection;

public class FixedList<E> extends ArrayList<E> {
    public static transient IpChange $ipChange;

    public static final int DEFAULT_MAX_SIZE = 10;
    /**
     * The cap; the no-argument constructor keeps 10, and the int constructor also uses the value
     * as the initial capacity, which ArrayList rejects if negative.
     */
    public int mMaxSize = DEFAULT_MAX_SIZE;

    public FixedList() {
        super();
    }

    public FixedList(int maxSize) {
        super(maxSize);
        this.mMaxSize = maxSize;
    }

    @Override
    public boolean add(E object) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "864805469")) {
            return (Boolean) change.ipc$dispatch("864805469", new Object[]{this, object});
        }
        if (size() + 1 > mMaxSize) {
            remove(0);
        }
        return super.add(object);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> collection) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1136318015")) {
            return (Boolean) change.ipc$dispatch("-1136318015", new Object[]{this, collection});
        }
        // Example: with size 8 and a cap of 10, adding 5 removes min(8, 3) = 3 from the front,
        // leaving 5 plus 5 = 10; the min stops removal at the current size when the collection
        // alone is larger than the cap.
        if (size() + collection.size() > mMaxSize) {
            // drop the oldest elements that would exceed the maximum size
            removeRange(0, Math.min(size(), size() + collection.size() - mMaxSize));
        }
        return super.addAll(collection);
    }

    @Override
    public void add(int index, E object) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-219994814")) {
            change.ipc$dispatch("-219994814", new Object[]{this, index, object});
            return;
        }
        if (size() + 1 > mMaxSize) {
            remove(0);
            // Example: with size 10 and index 4, element 0 is removed, so the old position 4 is
            // now 3; an index of 0 stays 0 rather than going negative.
            index = Math.max(0, index - 1);
        }
        super.add(index, object);
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> collection) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-200740372")) {
            return (Boolean) change.ipc$dispatch("-200740372", new Object[]{this, index, collection});
        }
        if (size() + collection.size() > mMaxSize) {
            int overflow = Math.min(size(), size() + collection.size() - mMaxSize);
            removeRange(0, overflow);
            // This is the same shift as in the single add: with an overflow of 2, index 5 becomes
            // 3.
            index = Math.max(0, index - overflow);
        }
        return super.addAll(index, collection);
    }
}
