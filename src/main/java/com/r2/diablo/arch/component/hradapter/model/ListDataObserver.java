/*
 * Callbacks for list changes: a full reset, or a range of positions changed, inserted, removed or
 * moved.
 */
package com.r2.diablo.arch.component.hradapter.model;

public interface ListDataObserver {
    void onChanged();

    void onItemRangeChanged(int positionStart, int itemCount, Object payload);

    void onItemRangeInserted(int positionStart, int itemCount);

    void onItemRangeRemoved(int positionStart, int itemCount);

    void onItemRangeMoved(int fromPosition, int toPosition, int itemCount);
}
