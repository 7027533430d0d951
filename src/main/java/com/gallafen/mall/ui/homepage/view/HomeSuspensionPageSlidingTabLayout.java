/*
 * Draws a tab strip whose tabs are inflated from a layout. The selected title is shown bold in a
 * dark colour and the others in normal weight and grey. A small bar is drawn under the selected
 * tab. After each layout, computeTabCenters stores where the bar's left edge goes for each tab and
 * how far it is to the next tab. onDraw places the bar at the selected tab's stored position plus
 * that distance times the pager's positionOffset, so the bar slides between tabs while pages are
 * dragged. selectedPosition and positionOffset are kept up to date by the base class from clicks
 * and ViewPager callbacks.
 */
package com.gallafen.mall.ui.homepage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;

public class HomeSuspensionPageSlidingTabLayout extends PageSlidingTabLayout {

    /**
     * The bar's size. centerOffset is half of indicatorWidth and is subtracted from a tab's
     * midpoint, so the bar ends up centred under that tab.
     */
    private int indicatorWidth = Utility.a(17);
    private int indicatorHeight = Utility.a(3);
    private float centerOffset = indicatorWidth * 1f / 2;
    /**
     * Filled by computeTabCenters and read by onDraw. Both arrays stay null until the first
     * layout, and onDraw checks for that before drawing.
     */
    private int[] tabCenters;
    private int[] tabGaps;
    private Paint paint;

    public HomeSuspensionPageSlidingTabLayout(Context context) {
        super(context);

        // HorizontalScrollView is a ViewGroup, which skips onDraw by default; this call makes the
        // indicator code in onDraw run.
        setWillNotDraw(false);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(0xFF05B4FF);

    }

    public HomeSuspensionPageSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(0xFF05B4FF);
    }

    public HomeSuspensionPageSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setWillNotDraw(false);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(0xFF05B4FF);
    }

    @Override
    public View createTabView(int position, boolean selected) {
        // Inflated with no parent; addTab then attaches the view using the shared layoutParams.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_suspension_sliding_tab_layout, null);
        TextView textView = view.findViewById(R.id.tv_title);
        View leftSpace = view.findViewById(R.id.left_space);
        if (tabs.size() > 0) {
            textView.setText(tabs.get(position).title);
        }
        // Only a tab created as selected gets its left spacer made visible, and after setData that
        // is always position 0. updateTabStyles later changes colour and weight but never the
        // spacer.
        if (selected) {
            leftSpace.setVisibility(VISIBLE);
            textView.setTextColor(0xFF303133);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTextColor(0xFF8D9199);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        return view;
    }

    @Override
    public void updateTabStyles() {
        // Restyles every tab from selectedPosition and runs after a click or a page selection. The
        // colours and weights here must match createTabView so that a tab looks the same before
        // and after its first restyle.
        for (int i = 0; i < tabCount; i++) {
            View v = tabContainer.getChildAt(i);
            TextView tv = (TextView) v.findViewById(R.id.tv_title);
            if(i == selectedPosition) {
                tv.setTextColor(0xFF303133);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tv.setTextColor(0xFF8D9199);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * 计算每个Tab下指示器的起始位置及相邻Tab之间的间距
     */
    public void computeTabCenters() {
        // Reads each tab's horizontal bounds inside tabContainer, so the values are only
        // meaningful after layout, which is why onLayout calls this.
        Rect[] rects = new Rect[tabContainer.getChildCount()];
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            Rect r = new Rect();
            r.left = tabContainer.getChildAt(i).getLeft();
            r.right = tabContainer.getChildAt(i).getRight();
            rects[i] = r;
        }
        tabCenters = new int[rects.length];
        for (int i = 0; i < tabCenters.length; i++) {
            // The bar's left edge is the midpoint of the tab's span less Utility.a(10), shifted
            // left by centerOffset. For tab 0 the span starts at getFirstMargin() instead of the
            // tab's own left. For a tab from 100 to 200 the result is (100 - Utility.a(10)) / 2 +
            // 100 - centerOffset, with integer division and the float result truncated.
            if (i == 0) {
                tabCenters[i] = (int) ((rects[i].right - Utility.a(10) - getFirstMargin()) / 2 + getFirstMargin() - centerOffset);
            } else {
                tabCenters[i] = (int) ((rects[i].right - Utility.a(10) - rects[i].left) / 2 + rects[i].left - centerOffset);
            }
        }
        tabGaps = new int[tabCenters.length];
        // tabGaps[i] is how far the bar travels from tab i to tab i+1. The last entry stays 0, so
        // dragging from the last tab leaves the bar where it is.
        for (int i = 0; i < tabCenters.length; i++) {
            if (i != tabCenters.length - 1) {
                tabGaps[i] = tabCenters[i + 1] - tabCenters[i];
            }
        }
    }

    @Override
    public int getFirstMargin() {
        // Also read during base-class construction into firstMargin, before this class's fields
        // are set, so it must not depend on instance state.
        return Utility.a(15);
    }

    @Override
    public int getItemWidth() {
        return Utility.a(86);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabGaps == null || tabGaps.length <= 0) return;
        int currentCenter = tabCenters[selectedPosition];
        // positionOffset runs from 0 toward 1 as the pager is dragged toward the next page. With
        // tab positions 40 and 140 and an offset of 0.25, the left edge is 40 + 100 * 0.25 = 65.
        int indicatorLeft = (int) (currentCenter + tabGaps[selectedPosition] * positionOffset);
        // The float-coordinate drawRoundRect needs API 21, so older devices get a square-cornered
        // bar. The bar sits along the bottom of child 0, which is the tab container.
        if (Build.VERSION.SDK_INT >= 21) {
            canvas.drawRoundRect(indicatorLeft, getChildAt(0).getMeasuredHeight() - indicatorHeight, indicatorLeft + indicatorWidth, getChildAt(0).getMeasuredHeight(), 50, 50, paint);
        } else {
            canvas.drawRect(indicatorLeft, getChildAt(0).getMeasuredHeight() - indicatorHeight, indicatorLeft + indicatorWidth, getChildAt(0).getMeasuredHeight(), paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recomputed on every layout so the bar follows changes in tab size, such as those after a
        // new setData.
        computeTabCenters();
    }
}
