/*
 * Home page tab strip that supplies its own tab views and styles to the PageSlidingTabLayout base
 * class. createTabView builds each tab already styled for its selection state, and updateTabStyles
 * restyles every tab in tabContainer. Both methods use the same background, colours and bold rule,
 * so changing one look means changing both.
 */
package com.gallafen.mall.ui.homepage.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;

/**
 * 首页tab
 */
public class HomePageSlidingTabLayout extends PageSlidingTabLayout {

    public HomePageSlidingTabLayout(Context context) {
        super(context);
    }

    public HomePageSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePageSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View createTabView(int index, boolean isSelected) {
        // Each tab inflates its own layout, and the title is set only when tabs is not empty.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.home_sliding_tab_layout, null);
        TextView tv = (TextView) tabView.findViewById(R.id.tv_title);
        View leftSpace = tabView.findViewById(R.id.left_space);
        View triangleView = tabView.findViewById(R.id.bottom_triangle_view);
        if (tabs.size() > 0) {
            tv.setText(tabs.get(index).title);
        }
        // A selected tab gets the round blue background, white text (-1 is opaque white) and bold,
        // and shows the left space and triangle. Unselected tabs keep those two views as the
        // layout defines them.
        if (isSelected) {
            leftSpace.setVisibility(VISIBLE);
            triangleView.setVisibility(VISIBLE);
            tv.setBackgroundResource(R.drawable.bg_05b4ff_round);
            tv.setTextColor(-1);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            tv.setBackgroundColor(0xfff9f9f9);
            tv.setTextColor(0xff8D9199);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return tabView;
    }

    @Override
    public void updateTabStyles() {
        // Walks the first tabCount children of tabContainer and expects each to be a view made by
        // createTabView.
        for (int i = 0; i < tabCount; i++) {
            View tabView = tabContainer.getChildAt(i);
            TextView tv = (TextView) tabView.findViewById(R.id.tv_title);
            View triangleView = tabView.findViewById(R.id.bottom_triangle_view);
            if (i == selectedPosition) {
                // Only the triangle is toggled here; the left space keeps the state it was created
                // with.
                triangleView.setVisibility(VISIBLE);
                tv.setBackgroundResource(R.drawable.bg_05b4ff_round);
                tv.setTextColor(-1);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (Math.abs(currentPosition - lastSelectedPosition) == 1) { //如果上次选中的item和当前item不是相邻，则无需设置alpha动画
                    // The fade starts from alpha 0, so the selected tab briefly vanishes before
                    // fading back in.
                    tabView.setAlpha(0f);
                    tabView.animate().alpha(1f).start();
                }
            } else {
                triangleView.setVisibility(GONE);
                tv.setBackgroundColor(0xfff9f9f9);
                tv.setTextColor(0xff8D9199);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @Override
    public int getFirstMargin() {
        return Utility.dp2px(15);
    }

    @Override
    public int getItemWidth() {
        return Utility.dp2px(86);
    }
}
