package com.r2.diablo.arch.component.hradapter.model;

import android.database.Observable;

/**
 * Holds ListDataObserver registrations and passes list change events on to each of them.
 */
public class ListDataObservable extends Observable<ListDataObserver> {
    /**
     * Only stored and read through hasChanged and setChanged; no notify method sets or clears it.
     */
    private boolean mIsChanged = false;

    public boolean hasChanged() {
        return mIsChanged;
    }

    public void setChanged(boolean isChanged) {
        mIsChanged = isChanged;
    }

    public boolean hasObservers() {
        return !mObservers.isEmpty();
    }

    public void notifyChanged() {
        // Observers are walked from last to first, so one that unregisters itself inside its
        // callback does not cause another to be skipped.
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onChanged();
        }
    }

    /**
     * Notify any registered observers that the data set has changed.
     *
     * @param positionStart startIndex.
     * @param itemCount     the item count change.
     */
    public void notifyItemRangeChanged(int positionStart, int itemCount) {
        // A null payload marks a full rebind of the range rather than a partial update.
        notifyItemRangeChanged(positionStart, itemCount, null);
    }

    /**
     * Notify any registered observers that the data set has changed.
     *
     * @param positionStart startIndex.
     * @param itemCount     the item count change.
     * @param payload       Optional parameter, use null to identify a "full" update
     */
    public void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    /**
     * Notify any registered observers that the data set has changed.
     *
     * @param positionStart startIndex.
     * @param itemCount     the item count change.
     */
    public void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
        }
    }

    /**
     * Notify any registered observers that the data set has changed.
     *
     * @param positionStart startIndex.
     * @param itemCount     the item count change.
     */
    public void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
        }
    }

    /**
     * Notify any registered observers that the data set has changed.
     *
     * @param fromPosition Previous position of the item.
     * @param toPosition   New position of the item.
     */
    public void notifyItemMoved(int fromPosition, int toPosition) {
        // A single item moves, so observers always receive an item count of 1 from here.
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

}
