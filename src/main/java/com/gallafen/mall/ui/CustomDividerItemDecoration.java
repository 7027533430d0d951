/*
 * Draws a divider drawable after the attached children of a RecyclerView. getItemOffsets reserves
 * the divider's intrinsic height below each item, or its intrinsic width to its right, and onDraw
 * paints the drawable into that gap. orientation picks the direction: 1 gives horizontal lines
 * under the items, and any other value gives vertical strips. divider, bounds, itemCount and
 * orientation are set from outside. bounds must be a Rect before drawing, because it is written
 * and read on every child.
 */
package com.gallafen.mall.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {
    public static transient IpChange $ipChange;
    /**
     * Scratch rectangle, reused for each child's decorated bounds to avoid allocating during draw.
     */
    public Rect bounds;
    public Drawable divider;
    /**
     * Caps how many attached children get a divider, counted by child index rather than adapter
     * position. With itemCount 3 and 5 children on screen, only the first 3 get one.
     */
    public int itemCount;
    /**
     * 1 means a vertical list, with dividers under items. Any other value means a horizontal list,
     * with dividers at the right of items.
     */
    public int orientation;

    /**
     * Draws vertical strips at each child's right edge, spanning the padded height when
     * clipToPadding is on and the full height otherwise.
     */
    public final void drawHorizontal(Canvas canvas, RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "734192051")) {
            ipChange.ipc$dispatch("734192051", new Object[]{this, canvas, recyclerView});
            return;
        }
        // The clip is scoped by save and restore, so it does not leak into later drawing on the
        // same canvas.
        canvas.save();
        int paddingTop = recyclerView.getClipToPadding() ? recyclerView.getPaddingTop() : 0;
        int height = recyclerView.getClipToPadding() ? recyclerView.getHeight() - recyclerView.getPaddingBottom() : recyclerView.getHeight();
        if (recyclerView.getClipToPadding()) {
            canvas.clipRect(recyclerView.getPaddingLeft(), paddingTop, recyclerView.getWidth() - recyclerView.getPaddingRight(), height);
        }
        int min = Math.min(recyclerView.getChildCount(), this.itemCount);
        for (int i2 = 0; i2 < min; i2++) {
            View childAt = recyclerView.getChildAt(i2);
            recyclerView.getLayoutManager().getDecoratedBoundsWithMargins(childAt, this.bounds);
            // Adding the translation keeps the divider attached to an animating child. For
            // example, right 300 and translationX 10.4 give 310, so a 2 px drawable covers x 308
            // to 310, inside the gap that getItemOffsets reserved.
            int round = this.bounds.right + Math.round(childAt.getTranslationX());
            this.divider.setBounds(round - this.divider.getIntrinsicWidth(), paddingTop, round, height);
            this.divider.draw(canvas);
        }
        canvas.restore();
    }

    /**
     * Same scheme turned on its side: horizontal strips along each child's bottom edge, spanning
     * the padded width when clipToPadding is on.
     */
    public final void drawVertical(Canvas canvas, RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2135772639")) {
            ipChange.ipc$dispatch("-2135772639", new Object[]{this, canvas, recyclerView});
            return;
        }
        canvas.save();
        int paddingLeft = recyclerView.getClipToPadding() ? recyclerView.getPaddingLeft() : 0;
        int width = recyclerView.getClipToPadding() ? recyclerView.getWidth() - recyclerView.getPaddingRight() : recyclerView.getWidth();
        if (recyclerView.getClipToPadding()) {
            canvas.clipRect(paddingLeft, recyclerView.getPaddingTop(), width, recyclerView.getHeight() - recyclerView.getPaddingBottom());
        }
        int min = Math.min(recyclerView.getChildCount(), this.itemCount);
        for (int i2 = 0; i2 < min; i2++) {
            View childAt = recyclerView.getChildAt(i2);
            recyclerView.getDecoratedBoundsWithMargins(childAt, this.bounds);
            // The bottom edge plus rounded translationY. The strip ends there and extends up by
            // the drawable's intrinsic height.
            int round = this.bounds.bottom + Math.round(childAt.getTranslationY());
            this.divider.setBounds(paddingLeft, round - this.divider.getIntrinsicHeight(), width, round);
            this.divider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1849805762")) {
            ipChange.ipc$dispatch("-1849805762", new Object[]{this, rect, view, recyclerView, state});
        } else if (this.divider == null) {
            rect.set(0, 0, 0, 0);
        } else if (this.orientation == 1) {
            rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
        } else {
            rect.set(0, 0, this.divider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * Runs before the items are drawn. It is skipped when there is no layout manager or no
     * divider, since either is needed to place and paint strips.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1904480306")) {
            ipChange.ipc$dispatch("1904480306", new Object[]{this, canvas, recyclerView, state});
        } else if (recyclerView.getLayoutManager() != null && this.divider != null) {
            if (this.orientation == 1) {
                drawVertical(canvas, recyclerView);
            } else {
                drawHorizontal(canvas, recyclerView);
            }
        }
    }
}
