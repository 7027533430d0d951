/* Stand-in for the maker's DinamicX rendering engine (not served; kept to what callers use): a list adapter whose
 * full-span items stick to the top of the list while their section scrolls under them. */
package com.taobao.android.dinamicx.widget.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface StickyAdapter {
    /** Whether the item at position is a sticky (full-span) one. */
    boolean isFullSpan(int position);

    /** The position of the sticky item whose section holds position, or -1. */
    int getStickyPosition(int position);

    boolean isInStickySection(int position);

    List<Integer> getUpdatedStickyPositions();

    void bindStickyHolder(RecyclerView.ViewHolder holder, int position);

    /** Extra distance from the top at which the item sticks. */
    int getStickyTopOffset(int position);

    void onStickyChanged(int position, boolean stuck);

    int getItemCount();

    int getItemViewType(int position);

    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
