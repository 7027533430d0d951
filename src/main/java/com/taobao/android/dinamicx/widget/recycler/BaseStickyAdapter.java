/*
 * Builds, for each adapter position, the index of the nearest full-span item at or before it, so a
 * sticky header can tell which item to show. refreshStickyIndexes fills that table from
 * getItemCount and isFullSpan, first in the constructor and again on each onChanged once
 * registerDataChangeObserver has run. Binding collapses full-span rows and records them, while
 * other rows and the sticky holder go to the subclass's bindNormalItem.
 */
package com.taobao.android.dinamicx.widget.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.taobao.android.dinamicx.widget.recycler.StickyAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStickyAdapter extends RecyclerView.Adapter implements StickyAdapter {

    public List<Integer> lastStickyPositions = new ArrayList<>();

    /**
     * Appended to on each bind of a full-span row and returned as is by getUpdatedStickyPositions.
     */
    public List<Integer> stickyPositions = new ArrayList<>();

    public BaseStickyAdapter() {
        refreshStickyIndexes();
    }

    public void registerDataChangeObserver() {
        // Only onChanged is handled, so range notifications such as inserts leave the table
        // unchanged until the next full change.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                refreshStickyIndexes();
            }
        });
    }

    @Override
    public int getStickyPosition(int position) {
        // Positions outside the table, including any beyond the item count at the last refresh,
        // give -1.
        if (lastStickyPositions != null && position >= 0 && position < lastStickyPositions.size()) {
            return lastStickyPositions.get(position);
        }
        return -1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isFullSpan(position)) {
            // Sticky items are collapsed in the list; they are drawn by the sticky header instead
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
            if (layoutParams != null) {
                // requestLayout below makes the zero height take effect.
                layoutParams.height = 0;
            }
            holder.itemView.requestLayout();
            stickyPositions.add(position);
        } else {
            bindNormalItem(holder, position);
        }
    }

    @Override
    public List<Integer> getUpdatedStickyPositions() {
        return stickyPositions;
    }

    @Override
    public boolean isInStickySection(int position) {
        // With full-span rows at 2 and 5 among seven items, the table is [-1,-1,2,2,2,5,5], so
        // position 1 gives false and 3 gives true.
        return getStickyPosition(position) >= 0;
    }

    /**
     * For every position, records the index of the nearest sticky item at or before it (-1 if none).
     */
    public void refreshStickyIndexes() {
        lastStickyPositions.clear();
        int lastIndex = -1;
        final int count = getItemCount();
        for (int index = 0; index < count; index++) {
            if (isFullSpan(index)) {
                lastIndex = index;
            }
            lastStickyPositions.add(lastIndex);
        }
    }

    @Override
    public void bindStickyHolder(RecyclerView.ViewHolder holder, int position) {
        // An out-of-range position binds nothing.
        if (position >= 0 && position < getItemCount()) {
            bindNormalItem(holder, position);
        }
    }

    /**
     * 具体item的绑定操作
     *
     * @param holder
     * @param dataPosition
     */
    public abstract void bindNormalItem(RecyclerView.ViewHolder holder, int dataPosition);
}
