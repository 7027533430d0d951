/*
 * Adds gaps and drawn divider lines between RecyclerView items for linear lists and for grid or
 * staggered-grid layouts. getItemOffsets reserves space around each item, and onDrawOver paints
 * the divider Drawable into that space. The layout kind and orientation are detected once from the
 * layout manager and cached in fields that every later call reads. The is*Edge helpers work out
 * each item's row and column from the grid's span sizes. Every method first checks the static
 * $ipChange hook and, when the runtime supports the key, hands the whole call to it instead of
 * running its own body.
 */
package com.r2.diablo.live.livestream.utils.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * RecyclerView 分隔器
 * 支持简单的GridLayoutManager
 */

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Static hook shared by all instances: when AndroidInstantRuntime.support accepts a method's
     * key, that method forwards its receiver and arguments to ipc$dispatch, returns the result,
     * and skips its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Gap size used by getItemOffsets when divider is null, as with the int-only constructors,
     * which never set a drawable.
     */
    public int fallbackOffset = 0;
    /**
     * With skipLeadingAll, this lets leading positions (including position 0) pass the offset
     * filter. In grids, skipLeading keeps the left gap on row-start items, and skipLeadingAll
     * keeps the top gap on the first row.
     */
    public boolean skipLeading = false;
    public boolean skipLeadingAll = false;
    /**
     * skipTrailing adds a right-side gap and divider on end-column items; skipTrailingAll adds
     * bottom gaps and dividers on bottom-edge and last items. Either flag also enables
     * drawTrailingDividers.
     */
    public boolean skipTrailing = false;
    public boolean skipTrailingAll = false;
    /**
     * -1 until detectOrientation runs, then 1 for GridLayoutManager or StaggeredGridLayoutManager,
     * or 2 for any other LinearLayoutManager.
     */
    public int layoutType = -1;
    /**
     * Cached orientation. Once it is no longer -1, detectOrientation returns early, so a later
     * change of layout manager is not picked up.
     */
    public int orientation = -1;
    /**
     * Grid only: whether items get a top gap and left gap, and whether their top and left dividers
     * are drawn.
     */
    public boolean drawTop = true;
    public boolean drawLeft = true;
    /**
     * Number of leading and trailing positions left out of offsets and drawing unless a skip flag
     * is set. Both default to 1, which leaves only position 0 out.
     */
    public int leadingCount = 1;
    public int trailingCount = 1;
    /**
     * Scratch rectangle reused for every drawDivider call. For linear lists, prepareBounds fixes
     * the cross-axis pair, and the draw methods overwrite only the main-axis pair.
     */
    public int boundLeft = 0;
    public int boundRight = 0;
    public int boundTop = 0;
    public int boundBottom = 0;
    /**
     * Copied from the divider's intrinsic size in prepareBounds, so they are only valid during
     * drawing.
     */
    public int dividerHeight = 0;
    public int dividerWidth = 0;
    public int spanCount = 1;
    public Drawable divider;

    /**
     * No drawable is set here, so the decoration only reserves fallbackOffset-sized gaps, and
     * onDrawOver draws nothing.
     */
    public DividerItemDecoration(int fallbackOffset) {
        this.fallbackOffset = fallbackOffset;
    }

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // Reads the theme's android:listDivider drawable. The TypedArray must be recycled once the
        // drawable is taken out.
        final TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * Sets each skip flag pair from one boolean, then calls setCounts with 0 for a skipped side. A
     * zero count leaves those flags as set, while a count of 1 leaves the false flags unchanged.
     */
    public DividerItemDecoration(int fallbackOffset, boolean skipLeading, boolean skipTrailing) {
        this(fallbackOffset);
        this.skipLeading = skipLeading;
        this.skipLeadingAll = skipLeading;
        this.skipTrailing = skipTrailing;
        this.skipTrailingAll = skipTrailing;
        this.setCounts(skipLeading ? 0 : 1, skipTrailing ? 0 : 1);
    }

    /**
     * set number of items to skip (leading, trailing)
     */
    public final void setCounts(int leading, int trailing) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-742067954")) {
            change.ipc$dispatch("-742067954", new Object[]{this, leading, trailing});
            return;
        }
        // A positive count clears both flags on that side. A later call such as setCounts(1, 1)
        // therefore undoes skip flags set by the three-argument constructor.
        this.leadingCount = leading;
        this.trailingCount = trailing;
        if (leading > 0) {
            skipLeading = skipLeadingAll = false;
        }
        if (trailingCount > 0) {
            skipTrailing = skipTrailingAll = false;
        }
    }

    /**
     * Resets the scratch bounds before each draw pass. It dereferences divider, so it must only
     * run after onDrawOver's null check, and it branches on layoutType, so detection must come
     * first.
     */
    public final void prepareBounds(RecyclerView parent) {
        IpChange change = $ipChange;
        boolean support = AndroidInstantRuntime.support(change, "-943219500");
        if (support) {
            change.ipc$dispatch("-943219500", new Object[]{this, parent});
            return;
        }
        boundLeft = 0;
        boundRight = 0;
        boundTop = 0;
        boundBottom = 0;
        spanCount = 1;
        dividerHeight = divider.getIntrinsicHeight();
        dividerWidth = divider.getIntrinsicWidth();


        // For a vertical list, the divider spans the padded width: width 1080 with 16px padding on
        // each side gives boundLeft 16 and boundRight 1064. Horizontal lists fix top and bottom
        // the same way.
        if (layoutType == 2) {
            if (orientation == LinearLayoutManager.VERTICAL) {
                boundLeft = parent.getPaddingLeft();
                boundRight = parent.getWidth() - parent.getPaddingRight();
            } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                boundTop = parent.getPaddingTop();
                boundBottom = parent.getHeight() - parent.getPaddingBottom();
            }
        } else if (layoutType == 1) {
            spanCount = resolveSpanCount(parent);
        }
    }

    /**
     * Returns the span count of a grid or staggered grid, or 1 for any other layout manager.
     */
    public final int resolveSpanCount(RecyclerView parent) {
        IpChange change = $ipChange;
        boolean support = AndroidInstantRuntime.support(change, "946858788");
        if (support){
            return (Integer) change.ipc$dispatch("946858788", new Object[]{this, parent});
        }
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            return ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        }
        return 1;
    }

    /**
     * In vertical mode it delegates to isFirstRowEdge (an item that starts a row). Otherwise it
     * delegates to isEndEdge. getItemOffsets zeroes the left gap when this returns true.
     */
    public final boolean isAtSpanBoundary(RecyclerView parent, int pos, int spanCount) {
        IpChange change = $ipChange;
        boolean support = AndroidInstantRuntime.support(change, "1947872770");
        if (support){
            return (Boolean) change.ipc$dispatch("1947872770", new Object[]{this, parent, pos, spanCount});
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            return isFirstRowEdge(parent, pos, spanCount);
        }
        return isEndEdge(parent, pos, spanCount);
    }

    /**
     * Only handles GridLayoutManager; any other manager gets false. It sums the span sizes of all
     * items before pos and returns true when that sum is a multiple of spanCount. Example:
     * spanCount 3 with span size 1 for every item makes positions 0, 3 and 6 true. The loop costs
     * O(pos).
     */
    public final boolean isFirstRowEdge(RecyclerView parent, int pos, int spanCount) {
        IpChange change = $ipChange;
        boolean support = AndroidInstantRuntime.support(change, "829076800");
        if (support){
            return (Boolean) change.ipc$dispatch("829076800", new Object[]{this, parent, pos, spanCount});
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            if (pos == 0) {
                return true;
            }
            int subPos = 0;
            for (int i = 0; i < pos; i++) {
                int spanSize = gridManager.getSpanSizeLookup().getSpanSize(i);
                subPos += spanSize;
            }
            return subPos % spanCount == 0;
        }
        return false;
    }

    /**
     * In vertical mode it delegates to isEndEdge (the first row). Otherwise it delegates to
     * isFirstRowEdge. getItemOffsets zeroes the top gap when this returns true.
     */
    public final boolean isLeadingEdge(RecyclerView parent, int pos, int spanCount) {
        IpChange change = $ipChange;
        boolean support = AndroidInstantRuntime.support(change, "-1492416824");
        if (support){
            return (Boolean) change.ipc$dispatch("-1492416824", new Object[]{this, parent, pos, spanCount});
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            return isEndEdge(parent, pos, spanCount);
        }
        return isFirstRowEdge(parent, pos, spanCount);
    }

    /**
     * Replays row filling from position 0. An item whose running span total exactly reaches
     * spanCount ends a row, and the total resets. Grid only; any other manager gets false.
     */
    public final boolean isRowEnd(RecyclerView parent, int pos, int spanCount) {
        IpChange change = $ipChange;
        boolean support = AndroidInstantRuntime.support(change, "829470982");
        if (support){
            return (Boolean) change.ipc$dispatch("829470982", new Object[]{this, parent, pos, spanCount});
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            int subPos = 0;
            for (int i = 0; i <= pos; i++) {
                int spanSize = gridManager.getSpanSizeLookup().getSpanSize(i);
                subPos += spanSize;
                if (subPos == spanCount) {
                    if (i == pos) {
                        return true;
                    }
                    subPos = 0;
                }
                // On overflow, a full-width item ends its own row. Any other item wraps and starts
                // a new row with its own span. Example: spanCount 3 with spans [2, 2] makes item 1
                // overflow to 4, so the total becomes 2 and item 1 is not a row end.
                if (subPos > spanCount) {
                    if (spanSize == spanCount) {
                        if (i == pos) {
                            return true;
                        }
                        subPos = 0;
                    } else {
                        subPos = spanSize;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only positions below spanCount can qualify. In a grid, it returns false as soon as the
     * running span total from 0 to pos reaches spanCount. Otherwise it returns whether pos's own
     * span still fits in the space left. Example: spanCount 3 with span size 1 gives true for
     * positions 0 and 1. In a staggered grid it simply returns pos < spanCount.
     */
    public final boolean isEndEdge(RecyclerView parent, int pos, int spanCount) {
        IpChange change = $ipChange;
        boolean support = AndroidInstantRuntime.support(change, "-1452283846");
        if (support){
            return (Boolean) change.ipc$dispatch("-1452283846", new Object[]{this, parent, pos, spanCount});
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (pos >= spanCount) {
                return false;
            }
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            int subPos = 0;
            int currentSpan = 0;
            for (int i = 0; i <= pos; i++) {
                int spanSize = gridManager.getSpanSizeLookup().getSpanSize(i);
                currentSpan = spanSize;
                subPos += spanSize;
                if (subPos >= spanCount) {
                    return false;
                }
            }
            return spanCount - subPos >= currentSpan;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return pos < spanCount;
        }
        return false;
    }

    /**
     * In vertical mode it uses isTrailingEdge (the last row); otherwise it uses isRowEnd.
     */
    public final boolean isBottomEdge(RecyclerView parent, int pos, int spanCount) {
        IpChange change = $ipChange;
        boolean support = AndroidInstantRuntime.support(change, "-446910322");
        if (support){
            return (Boolean) change.ipc$dispatch("-446910322", new Object[]{this, parent, pos, spanCount});
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            return isTrailingEdge(parent, pos, spanCount);
        }
        return isRowEnd(parent, pos, spanCount);
    }

    /**
     * In vertical mode it uses isRowEnd (the rightmost item of a row); otherwise it uses
     * isTrailingEdge.
     */
    public final boolean isEndColumn(RecyclerView parent, int pos, int spanCount) {
        IpChange change = $ipChange;
        boolean support = AndroidInstantRuntime.support(change, "1529243260");
        if (support){
            return (Boolean) change.ipc$dispatch("1529243260", new Object[]{this, parent, pos, spanCount});
        }
        if (orientation == LinearLayoutManager.VERTICAL) {
            return isRowEnd(parent, pos, spanCount);
        }
        return isTrailingEdge(parent, pos, spanCount);
    }

    /**
     * Needs a non-null adapter. Only positions within the last spanCount items can qualify. It
     * sums spans backwards from the last item and returns true if the total reaches spanCount
     * exactly at pos. Example: 10 items, spanCount 3, span size 1: positions 7, 8 and 9 are true,
     * and position 6 fails the first check. Grid only.
     */
    public final boolean isTrailingEdge(RecyclerView parent, int pos, int spanCount) {
        IpChange change = $ipChange;
        boolean support = AndroidInstantRuntime.support(change, "-28317132");
        if (support){
            return (Boolean) change.ipc$dispatch("-28317132", new Object[]{this, parent, pos, spanCount});
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int itemCount = parent.getAdapter().getItemCount();
        if (layoutManager instanceof GridLayoutManager) {
            if (pos < itemCount - spanCount) {
                return false;
            }
            GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            int subPos = 0;
            int currentSpan = 0;
            for (int i = itemCount - 1; i >= pos; i--) {
                int spanSize = gridManager.getSpanSizeLookup().getSpanSize(i);
                currentSpan = spanSize;
                subPos += spanSize;
                if (subPos >= spanCount) {
                    return i == pos;
                }
            }
            return spanCount - subPos >= currentSpan;
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1721953930")) {
            change.ipc$dispatch("1721953930", new Object[]{this, outRect, view, parent, state});
            return;
        }
        // The base implementation zeroes outRect, so an item that fails the filter below gets no
        // gap.
        super.getItemOffsets(outRect, view, parent, state);
        // Example with defaults (leadingCount 1, trailingCount 1) and 5 items: positions 1 to 4
        // pass the filter. With trailingCount 2, only positions 1 to 3 pass.
        int pos = parent.getChildAdapterPosition(view);
        // only items outside the skipped leading/trailing ranges get an offset
        if (pos != RecyclerView.NO_POSITION
                && (pos != 0 && pos >= leadingCount || skipLeading || skipLeadingAll)
                && (pos <= state.getItemCount() - trailingCount || skipTrailing || skipTrailingAll)) {
            // Detection is lazy, because the layout manager is only known once the view is
            // attached and being laid out.
            if (layoutType == -1) {
                detectOrientation(parent);
            }
            if (layoutType == 2) {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    // A vertical list puts each gap above its item. With skipTrailingAll, the last
                    // item also gets an equal gap below it. Horizontal lists do the same on the
                    // left and right, gated by skipTrailing instead.
                    outRect.top = divider != null ? divider.getIntrinsicHeight() : fallbackOffset;
                    if (skipTrailingAll && pos == state.getItemCount() - 1) {
                        outRect.bottom = outRect.top;
                    }
                } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                    outRect.left = divider != null ? divider.getIntrinsicWidth() : fallbackOffset;
                    if (skipTrailing && pos == state.getItemCount() - 1) {
                        outRect.right = outRect.left;
                    }
                }
            } else if (layoutType == 1) {
                // Span count is re-read for every item, so a span change on the grid takes effect
                // on the next layout.
                spanCount = resolveSpanCount(parent);
                if (drawTop) {
                    outRect.top = divider != null ? divider.getIntrinsicHeight() : fallbackOffset;
                } else {
                    outRect.top = 0;
                }
                if (drawLeft) {
                    outRect.left = divider != null ? divider.getIntrinsicWidth() : fallbackOffset;
                } else {
                    outRect.left = 0;
                }
                // Each item starts with a full top and left gap. These are then removed on the
                // leading edge and at span boundaries unless the matching flag is set, so outer
                // edges stay flush.
                if (!skipLeadingAll && isLeadingEdge(parent, pos, spanCount)) {
                    outRect.top = 0;
                }
                if (!skipLeading && isAtSpanBoundary(parent, pos, spanCount)) {
                    outRect.left = 0;
                }
                if (skipTrailing && isEndColumn(parent, pos, spanCount)) {
                    outRect.right = outRect.left;
                }
                // The bottom gap uses the divider's height here, rather than copying outRect.top
                // as the last-item rule below does.
                if (skipTrailingAll && isBottomEdge(parent, pos, spanCount)) {
                    outRect.bottom = divider != null ? divider.getIntrinsicHeight() : fallbackOffset;
                }
                // Runs last, so it overrides the end-column and bottom-edge results for the final
                // item: its bottom and right gaps mirror its top and left gaps.
                if (skipTrailingAll && pos == state.getItemCount() - 1) {
                    outRect.bottom = outRect.top;
                    outRect.right = outRect.left;
                }
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "931697626")) {
            change.ipc$dispatch("931697626", new Object[]{this, c, parent, state});
            return;
        }
        // Without a drawable nothing is painted, and the gaps reserved by getItemOffsets stay
        // empty.
        if (divider == null) {
            super.onDrawOver(c, parent, state);
            return;
        }
        if (layoutType == -1) {
            detectOrientation(parent);
        }
        // Order matters: detection sets layoutType, prepareBounds sizes the scratch bounds from
        // it, and the trailing pass runs after the main pass.
        prepareBounds(parent);
        drawDividers(c, parent, state);
        drawTrailingDividers(c, parent, state);
    }

    /**
     * Works on attached child indexes, not adapter positions. Each divider is drawn in the gap
     * getItemOffsets reserved, just outside the child's margins.
     */
    public final void drawDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        IpChange change = $ipChange;
        boolean support = AndroidInstantRuntime.support(change, "-957278145");
        if (support){
            change.ipc$dispatch("-957278145", new Object[]{this, c, parent, state});
            return;
        }
        final int childCount = parent.getChildCount();
        // Example: 6 attached children with leadingCount 1 and trailingCount 1 draw for children 1
        // to 5. trailingCount 3 would stop after child 3.
        int n = (skipLeading || skipLeadingAll) ? 0 : leadingCount;
        for (int i = n, cnt = childCount - Math.max(trailingCount - 1, 0); i < cnt; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (layoutType == 2) {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    // A vertical list draws a dividerHeight strip directly above the child, across
                    // the padded width from prepareBounds.
                    boundTop = child.getTop() - params.topMargin - dividerHeight;
                    boundBottom = boundTop + dividerHeight;
                    drawDivider(c, boundLeft, boundTop, boundRight, boundBottom);
                } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                    boundLeft = child.getLeft() - params.leftMargin - dividerWidth;
                    boundRight = boundLeft + dividerWidth;
                    drawDivider(c, boundLeft, boundTop, boundRight, boundBottom);
                }
            } else if (layoutType == 1) {
                int pos = parent.getChildAdapterPosition(child);
                if (drawTop) {
                    // The top strip starts one dividerWidth left of the child, so it also covers
                    // the corner where the left divider meets it.
                    boundLeft = child.getLeft() - params.leftMargin - dividerWidth;
                    boundRight = child.getRight() + params.rightMargin;
                    boundTop = child.getTop() - params.topMargin - dividerHeight;
                    boundBottom = boundTop + dividerHeight;
                    drawDivider(c, boundLeft, boundTop, boundRight, boundBottom);
                }
                if (drawLeft) {
                    boundLeft = child.getLeft() - params.leftMargin - dividerWidth;
                    boundRight = boundLeft + dividerWidth;
                    boundTop = child.getTop() - params.topMargin;
                    boundBottom = child.getBottom() + params.bottomMargin;
                    drawDivider(c, boundLeft, boundTop, boundRight, boundBottom);
                }
                // The right-side strip reaches up by dividerHeight to fill the corner, except on
                // the leading edge, where no top gap exists unless skipLeadingAll is set. The last
                // item is left to drawTrailingDividers.
                if (skipTrailing && isEndColumn(parent, pos, spanCount) && pos != state.getItemCount() - 1) {
                    boundLeft = child.getRight() + params.rightMargin;
                    boundRight = boundLeft + dividerWidth;
                    boundTop = child.getTop() - params.topMargin - (skipLeadingAll || !isLeadingEdge(parent, pos, spanCount) ? dividerHeight : 0);
                    boundBottom = child.getBottom() + params.bottomMargin;
                    drawDivider(c, boundLeft, boundTop, boundRight, boundBottom);
                }
                if (skipTrailingAll && isBottomEdge(parent, pos, spanCount) && pos != state.getItemCount() - 1) {
                    boundLeft = child.getLeft() - params.leftMargin - dividerWidth;
                    boundRight = child.getRight() + params.rightMargin;
                    boundTop = child.getBottom() + params.bottomMargin;
                    boundBottom = boundTop + dividerHeight;
                    drawDivider(c, boundLeft, boundTop, boundRight, boundBottom);
                }
            }
        }
    }

    /**
     * Only acts when the last attached child is the adapter's final item, that is when the list is
     * scrolled to its end. It then draws the closing divider after that item.
     */
    public final void drawTrailingDividers(Canvas c, RecyclerView parent, RecyclerView.State state) {
        IpChange change = $ipChange;
        boolean support = AndroidInstantRuntime.support(change, "-951169118");
        if (support){
            change.ipc$dispatch("-951169118", new Object[]{this, c, parent, state});
            return;
        }
        final int childCount = parent.getChildCount();
        if ((skipTrailing || skipTrailingAll) && childCount > 0) {
            final View child = parent.getChildAt(childCount - 1);
            final int pos = parent.getChildAdapterPosition(child);
            if (pos != state.getItemCount() - 1) {
                return;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (layoutType == 2) {
                if (orientation == LinearLayoutManager.VERTICAL) {
                    boundTop = child.getBottom() + params.bottomMargin;
                    boundBottom = boundTop + dividerHeight;
                    drawDivider(c, boundLeft, boundTop, boundRight, boundBottom);
                } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                    boundLeft = child.getRight() + params.rightMargin;
                    boundRight = boundLeft + dividerWidth;
                    drawDivider(c, boundLeft, boundTop, boundRight, boundBottom);
                }
            } else if (layoutType == 1) {
                if (drawTop) {
                    boundLeft = child.getLeft() - params.leftMargin - dividerWidth;
                    // The closing bottom strip is widened by dividerWidth on both sides so it
                    // meets the left and right dividers.
                    boundRight = child.getRight() + params.rightMargin + dividerWidth;
                    boundTop = child.getBottom() + params.bottomMargin;
                    boundBottom = boundTop + dividerHeight;
                    drawDivider(c, boundLeft, boundTop, boundRight, boundBottom);
                }
                if (drawLeft) {
                    boundLeft = child.getRight() + params.rightMargin;
                    boundRight = boundLeft + dividerWidth;
                    boundTop = child.getTop() - params.topMargin - (skipLeadingAll || !isLeadingEdge(parent, pos, spanCount) ? dividerHeight : 0);
                    boundBottom = child.getBottom() + params.bottomMargin;
                    drawDivider(c, boundLeft, boundTop, boundRight, boundBottom);
                }
            }

        }
    }

    /**
     * divider must be non-null. Bounds are set immediately before each draw because one Drawable
     * instance is reused for every strip.
     */
    public final void drawDivider(Canvas c, int left, int top, int right, int bottom) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-931970267"))
        {
            change.ipc$dispatch("-931970267", new Object[]{this, c, left, top, right, bottom});
            return;
        }
        divider.setBounds(left, top, right, bottom);
        divider.draw(c);
    }

    public final void detectOrientation(RecyclerView parent) {
        IpChange change = $ipChange;
        boolean support = AndroidInstantRuntime.support(change, "677376860");
        if (support){
            change.ipc$dispatch("677376860", new Object[]{this, parent});
            return;
        }
        if (orientation != -1) {
            return;
        }

        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested before the
        // linear branch, or grids would be treated as plain lists.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            layoutType = 1;
            orientation = ((GridLayoutManager) parent.getLayoutManager()).getOrientation();
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            layoutType = 1;
            orientation = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getOrientation();
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            layoutType = 2;
            orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
        } else {
            // Any other layout manager fails on the first offset or draw pass, because both call
            // this while layoutType is -1.
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
