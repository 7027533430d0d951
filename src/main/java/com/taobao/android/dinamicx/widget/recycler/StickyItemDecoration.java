/*
 * Pins full-span items of a RecyclerView as headers by drawing them over the list, and pushes the
 * current header up as the next section's header arrives. getItemOffsets reserves a header-high
 * gap above each sticky item and, through updateStickyState, recomputes which header keys are live
 * and detaches the rest from the container. onDrawOver then draws each live header at the y given
 * by calculateStickyY. Header holders are created or rebound in obtainStickyHolder, cached per
 * sticky position in stickyHolders, and pooled per view type in recycledHolders once stale.
 * removeStaleViews reads the container without a null check, so setContainer must be called before
 * the first layout pass once a StickyAdapter is set.
 */
package com.taobao.android.dinamicx.widget.recycler;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dx.sdk.core.res.DxRecyclerIds;
import com.taobao.android.dinamicx.widget.recycler.StickyAdapter;
import com.taobao.android.dinamicx.widget.recycler.StickyContainer;
import com.r2.diablo.arch.library.base.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView 吸顶实现类，主要有以下功能
 * <p>
 * 1.canvas 方案实现吸顶逻辑绘制
 * 2.支持实现复用吸顶组件的 ViewHolder 对象的复用
 * 3.支持上推动画效果
 */
public class StickyItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only set when the adapter passed to setAdapter is a StickyAdapter; while it is null, offsets
     * and drawing are skipped.
     */
    public StickyAdapter adapter;
    public StickyContainer container;

    /**
     * Pool of detached header holders keyed by item view type; obtainStickyHolder takes the first
     * one of a type before creating a new holder.
     */
    public SparseArray<List<RecyclerView.ViewHolder>> recycledHolders = new SparseArray<>();
    // 获取存储的 ViewHolder
    public SparseArray<RecyclerView.ViewHolder> stickyHolders = new SparseArray<>();
    public Set<Integer> stickyIds = new HashSet<>();   // 吸顶 ID 列表
    /**
     * Positions, as strings, whose header has been reported stuck via onStickyChanged(true) and
     * not yet reported released.
     */
    public List<String> reportedKeys = new ArrayList<>();

    /**
     * Any other adapter type leaves the previous value in place.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter instanceof StickyAdapter) {
            this.adapter = (StickyAdapter) adapter;
        }
    }

    public final void removeStaleViews() {
        // Children are collected first and removed after the loop, since removing during it would
        // shift indices and skip the next child.
        List<View> toRemoved = new ArrayList<>(0);

        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Each child is expected to carry the key and holder tags set in obtainStickyHolder;
            // the stored key is already a sticky position and is mapped once more before the
            // lookup.
            int value = (int) child.getTag(DxRecyclerIds.dx_recycler_sticky_key);
            value = adapter.getStickyPosition(value);
            // 如果目前的 Sticky Ids 中有当前 child 的 key，
            // 说明正在吸顶中，保留该 ViewHolder
            // 否则 recycle ，并删除
            if (!stickyIds.contains(value)) {
                recycleHolder(value, (RecyclerView.ViewHolder) child.getTag(DxRecyclerIds.dx_recycler_sticky_holder));
                toRemoved.add(child);
            }
        }

        for (View view : toRemoved) {
            container.removeView(view);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Non-sticky items get no offset, and the reset also covers the early return below.
        outRect.set(0, 0, 0, 0);
        if (parent.getAdapter() == null || adapter == null) {
            return;
        }
        // updateStickyState runs for every item whose offsets are requested, so the live header
        // set and the container children are refreshed during each layout pass.
        int position = parent.getChildAdapterPosition(view);
        // 更新当前可以吸顶的 ViewHolder 列表，删除多余
        updateStickyState(parent);

        if (isStickyPosition(position)) { // 如果是吸顶 Item 留出吸顶坑位
            // The header is created, measured and attached here so its measured height exists
            // before the gap is computed.
            RecyclerView.ViewHolder viewHolder = obtainStickyHolder(parent, position, true);

            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;

            ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lp;
                left = margin.leftMargin;
                top = margin.topMargin;
                right = margin.rightMargin;
                bottom = margin.bottomMargin;
            }
            // 需要排版出来才能获取到高度
            top = viewHolder.itemView.getMeasuredHeight() - top;

            // The gap above the item is the header's height less its top margin; for example a
            // 120px header with a 20px top margin reserves 100px, while side and bottom margins
            // pass through unchanged.
            outRect.set(left, top, right, bottom);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (adapter == null) {
            return;
        }
        int childCount = parent.getChildCount();

        RecyclerView.Adapter recyclerAdapter = parent.getAdapter();
        // Headers are drawn only when the RecyclerView's own adapter is a BaseStickyAdapter, even
        // if the field adapter is set.
        if (!(recyclerAdapter instanceof BaseStickyAdapter)) return;

        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(childView);

            // Besides each sticky item, the first visible child is handled when it lies inside a
            // section, so that section's header stays pinned after its own item scrolls away.
            if (isStickyPosition(position) || (i == 0 && adapter.isInStickySection(position))) {
                drawSticky(c, parent, childView, recyclerAdapter, position, i);
            }
        }
    }

    public void setContainer(StickyContainer container) {
        this.container = container;
    }

    /**
     * Returns the header holder for the section containing position, reusing the cached one unless
     * its sticky position is queued in getUpdatedStickyPositions, in which case it is pooled and a
     * holder is rebound.
     */
    public RecyclerView.ViewHolder obtainStickyHolder(RecyclerView recyclerView, int position, boolean shouldAttach) {
        // 吸顶 Item 对应的 viewHolder 的 position
        int stickyPosition = adapter.getStickyPosition(position);
        // 尝试从 StickyHolders 里取
        RecyclerView.ViewHolder viewHolder = getStickyHolder(stickyPosition);
        // The queue belongs to the adapter; an entry is removed from it below once rebound, so
        // each queued update is applied once.
        List<Integer> stickyDataHolders = adapter.getUpdatedStickyPositions();

        int holderIndex = -1;
        if (stickyDataHolders != null) {
            holderIndex = stickyDataHolders.indexOf(stickyPosition);
        }

        // StickyHolder 在待更新列表中，回收后重新绑定数据
        if (viewHolder != null) {
            if (holderIndex >= 0) {
                recycleHolder(stickyPosition, viewHolder);
                viewHolder = null;
            }
        }

        // 吸顶 Item 对应的 viewHolder 不存在，则要尝试从 Recycler 里取
        if (viewHolder == null) {
            // ViewHolder 尝试从 Recycler 中拿
            List<RecyclerView.ViewHolder> localHolders = recycledHolders.get(adapter.getItemViewType(stickyPosition));
            if (localHolders != null && localHolders.size() > 0) {
                // Holders are taken from the front of the per-type pool, while recycleHolder
                // appends at the back.
                viewHolder = localHolders.remove(0);
            }
            if (viewHolder == null) {
                viewHolder = adapter.onCreateViewHolder(recyclerView, adapter.getItemViewType(stickyPosition));
            }

            // set viewHolder data tags
            View itemView = viewHolder.itemView;
            itemView.setTag(DxRecyclerIds.dx_recycler_sticky_holder, viewHolder);
            itemView.setTag(DxRecyclerIds.dx_recycler_sticky_key, stickyPosition);
            // bind viewHolder data
            adapter.bindStickyHolder(viewHolder, stickyPosition);

            // 已重新绑定，从待更新列表中移除
            if (holderIndex >= 0) {
                // Removes by index, not by value, because holderIndex is an int.
                stickyDataHolders.remove(holderIndex);
            }
            // measure item
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();

            int left = 0;
            int top = 0;
            int right = 0;
            int bottom = 0;

            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) lp;
                left = margin.leftMargin;
                top = margin.topMargin;
                right = margin.rightMargin;
                bottom = margin.bottomMargin;
            }

            // Header width fills the RecyclerView's content width minus the item's side margins;
            // for example 1080 wide with 24px padding and 16px margins on each side gives 1000.
            int itemViewWidth = recyclerView.getMeasuredWidth() - recyclerView.getPaddingLeft()
                    - recyclerView.getPaddingRight() - left - right;

            int widthSpec = View.MeasureSpec.makeMeasureSpec(itemViewWidth, View.MeasureSpec.EXACTLY);
            // Height is left unspecified so the header takes its natural content height.
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            itemView.measure(widthSpec, heightSpec);
            // Laid out at its margins so its size is valid before drawSticky moves it to the
            // drawing position.
            itemView.layout(left, top, left + itemView.getMeasuredWidth(), top + itemView.getMeasuredHeight());

            putStickyHolder(stickyPosition, viewHolder);
        }

        // With shouldAttach false the holder is cached but not added, as calculateStickyY does
        // when it only needs the next header's height.
        if (shouldAttach) {
            // add ViewHolder into container
            if (viewHolder.itemView.getParent() == null && container != null) {
                // A view that already has a parent is not added again, since ViewGroup.addView
                // throws for such a view.
                ViewGroup.LayoutParams lp = viewHolder.itemView.getLayoutParams();
                container.addView(viewHolder.itemView, lp);
            }
        }

        return viewHolder;
    }

    /**
     * Drops the cache entry for the key even when holder is null, then pools a non-null holder
     * under the view type of that key.
     */
    public final void recycleHolder(int key, RecyclerView.ViewHolder holder) {
        stickyHolders.remove(key);
        if (holder == null) {
            return;
        }
        int type = adapter.getItemViewType(key);
        List<RecyclerView.ViewHolder> holders = recycledHolders.get(type);
        if (holders == null) {
            holders = new LinkedList<>();
            recycledHolders.put(type, holders);
        }
        holders.add(holder);
    }

    public final RecyclerView.ViewHolder getStickyHolder(int key) {
        return stickyHolders.get(key);
    }

    public final void putStickyHolder(int key, RecyclerView.ViewHolder viewHolder) {
        stickyHolders.put(key, viewHolder);
    }

    /**
     * 是否是吸顶 Item 的 position
     */
    public final boolean isStickyPosition(int position) {
        // Full-span items are the sticky ones; with no adapter, nothing is sticky.
        return adapter != null && adapter.isFullSpan(position);
    }

    public final int getStickyOffset(int position) {
        if (adapter == null) {
            return 0;
        }
        return adapter.getStickyTopOffset(position);
    }

    /**
     * 根据当前可见 Item 更新 ViewHolder 复用列表
     */
    public final void updateStickyState(RecyclerView parent) {
        // Rebuilt from scratch on each call, so a header whose item and section have both left the
        // screen drops out and is detached by removeStaleViews.
        stickyIds.clear();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(childView);

            // 如果当前 child 是吸顶 item 或者
            // 当前 child 是第一个 child 且属于某个吸顶 item 的范围，
            // 说明存在推拽吸顶的可能，将该吸顶 key 加入当前吸顶列表
            if (isStickyPosition(position) || (i == 0 && adapter.isInStickySection(position))) {
                stickyIds.add(adapter.getStickyPosition(position));
            }
        }

        removeStaleViews();
    }

    /**
     * The adapter parameter is the RecyclerView's adapter and shadows the field; only the item
     * count comes from it, while sticky callbacks go through this.adapter.
     */
    public final void drawSticky(Canvas c, RecyclerView recyclerView, View view, RecyclerView.Adapter adapter, int position, int i) {
        // 获取 ViewHolder
        RecyclerView.ViewHolder holder = obtainStickyHolder(recyclerView, position, true);
        View stickyItemView = holder.itemView;
        c.save();
        // Insets come from the decoration offsets of the child being drawn, so the header follows
        // that child's left inset.
        Rect decorationInsets = new Rect();
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().calculateItemDecorationsForChild(view, decorationInsets);
        }
        int left = recyclerView.getPaddingLeft() + decorationInsets.left;

        // 计算吸顶 View 的 top，同时模拟推拽吸顶的上推效果
        int top = calculateStickyY(recyclerView, adapter.getItemCount(), view, stickyItemView, position, i);
        int bottom = top + stickyItemView.getMeasuredHeight();

        // Draws only when some part of the header falls within the RecyclerView's height.
        if (bottom > 0 && top < recyclerView.getMeasuredHeight()) {
            // 通知吸顶事件
            if (isStickyPosition(position)) {
                String key = String.valueOf(position);
                // Stuck is reported once when the header sits exactly at 0, and released once when
                // its top exceeds the threshold; any other top leaves the reported state as it is,
                // so the two events don't alternate on small moves.
                if (top == 0) {
                    if (!reportedKeys.contains(key)) {
                        reportedKeys.add(key);
                        this.adapter.onStickyChanged(position, true);
                    }
                } else if (top > DisplayUtils.getStickyThreshold()) {
                    if (reportedKeys.contains(key)) {
                        reportedKeys.remove(key);
                        this.adapter.onStickyChanged(position, false);
                    }
                }
            }
            // The canvas is translated rather than the view moved, and restored afterwards, so
            // later drawing is unaffected.
            c.translate(left, top);
            stickyItemView.draw(c);

            // 将吸顶 View 排版到当前绘制位置
            stickyItemView.layout(left, top, left + stickyItemView.getMeasuredWidth(), bottom);
        }
        c.restore();
    }

    /**
     * 计算吸顶坑位 View 的 top，实现推拽效果
     */
    public final int calculateStickyY(RecyclerView recyclerView, int count, View view, View stickyView, int position, int i) {
        // By default the header sits right above its item, in the gap getItemOffsets reserved.
        int viewHeight = stickyView.getHeight();
        int y = (int) view.getY();
        int top = y - viewHeight;

        int stickyOffset = getStickyOffset(position);
        // Only the first visible child can be pushed: later children are scanned for the first one
        // in a different section, and this header is fitted just above that section's header.
        if (i == 0) {
            final int childCount = recyclerView.getChildCount();
            int key = adapter.getStickyPosition(position);

            for (int childIndex = 1; childIndex < childCount; childIndex++) {
                View holderView = recyclerView.getChildAt(childIndex);
                int adapterPosition = recyclerView.getChildAdapterPosition(holderView);
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    continue;
                }
                if (!adapter.isInStickySection(adapterPosition)) {
                    continue;
                }
                int nextKey = adapter.getStickyPosition(adapterPosition);
                if (key != nextKey) {
                    int nextTop = (int) recyclerView.getChildAt(childIndex).getY();
                    RecyclerView.ViewHolder holder = obtainStickyHolder(recyclerView, adapterPosition, false);
                    int nextHeight = holder.itemView.getHeight();
                    // With both headers 100px high and the next section's item at y 150, pushedTop
                    // is 150 - 200 = -50, so this header draws from -50 to 50 and meets the next
                    // header, drawn at 150 - 100 = 50.
                    int pushedTop = nextTop - (viewHeight + nextHeight);
                    if (pushedTop < 0) { //证明推拽效果没有到最高点，挂到其上面即可
                        return pushedTop;
                    }
                    // Once the next header is far enough down, no push applies and the normal
                    // clamp below takes over.
                    break;
                }
            }
            top = Math.max(stickyOffset, top);
        }
        // Clamping to the adapter's top offset pins the header; for example an item at y -300 with
        // a 100px header gives -400, which becomes the offset, such as 0.
        top = Math.max(stickyOffset, top);
        return top;
    }

    /**
     * Lets stuck events fire again for positions already reported.
     */
    public void clearReported() {
        reportedKeys.clear();
    }
}
