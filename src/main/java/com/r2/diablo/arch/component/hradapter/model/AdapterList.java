/*
 * An ArrayList that reports changes made through its overridden mutators to observers registered
 * on a private ListDataObservable, so an adapter can refresh just the affected rows. Each of these
 * mutators edits the list through super first and notifies afterwards, so observers read the new
 * content. setAll and clear report a whole change rather than a range.
 */
package com.r2.diablo.arch.component.hradapter.model;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list an adapter shows as it is: each change is told to the adapter, so it updates the rows
 * that changed.
 */
public class AdapterList<D> extends ArrayList<D> implements IObservableList<D> {

    private final ListDataObservable observable = new ListDataObservable();

    @Override
    public void registerObserver(ListDataObserver observer) {
        observable.registerObserver(observer);
    }

    /** Replaces the whole content. */
    public void setAll(Collection<? extends D> items) {
        super.clear();
        if (items != null) {
            super.addAll(items);
        }
        observable.notifyChanged();
    }

    public void move(int fromPosition, int toPosition) {
        // toPosition indexes the list after the removal: for [a, b, c], move(0, 2) first removes a
        // to give [b, c], then inserts it at 2 to give [b, c, a].
        super.add(toPosition, super.remove(fromPosition));
        observable.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean add(D item) {
        boolean added = super.add(item);
        // The appended item is the last one: with three items after the add, the range starts at
        // 2.
        observable.notifyItemRangeInserted(size() - 1, 1);
        return added;
    }

    @Override
    public boolean addAll(Collection<? extends D> items) {
        int start = size();
        boolean added = super.addAll(items);
        observable.notifyItemRangeInserted(start, items.size());
        return added;
    }

    @Override
    public boolean addAll(int index, Collection<? extends D> items) {
        boolean added = super.addAll(index, items);
        observable.notifyItemRangeInserted(index, items.size());
        return added;
    }

    @Override
    public D set(int index, D item) {
        D old = super.set(index, item);
        observable.notifyItemRangeChanged(index, 1);
        return old;
    }

    @Override
    public D remove(int index) {
        D removed = super.remove(index);
        observable.notifyItemRangeRemoved(index, 1);
        return removed;
    }

    @Override
    public void clear() {
        super.clear();
        observable.notifyChanged();
    }
}
