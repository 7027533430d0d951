/*
 * Holds a tab's selected and unselected views stacked in one frame layout and shows one or the
 * other by alpha, while both stay attached. The constructors give it LinearLayout params that wrap
 * the width and fill the height.
 */
package com.taobao.android.dinamicx.widget.viewpager.tab.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DXTabItem extends FrameLayout {
    public View selectView;
    public View unSelectView;
    /**
     * This is the class's own selection flag; setSelected updates it without calling the View
     * superclass.
     */
    public boolean selected;

    public DXTabItem(@NonNull Context context) {
        this(context,null);
    }

    public DXTabItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public DXTabItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
    }

    public View getSelectView() {
        return selectView;
    }

    public View getUnSelectView() {
        return unSelectView;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setSelectView(View selectView) {
        // Setting the same view again is ignored, so it is not added twice; a different view is
        // added on top while the earlier one remains a child.
        if (this.selectView == selectView) {
            return;
        }
        this.selectView = selectView;
        this.addView(selectView);
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // Missing views are skipped; only alpha changes, so the hidden view keeps its layout space
        // and stays attached.
        if (selected) {
            if (selectView != null) {
                selectView.setAlpha(1);
            }
            if (unSelectView != null) {
                unSelectView.setAlpha(0);
            }
        } else {
            if (selectView != null) {
                selectView.setAlpha(0);
            }
            if (unSelectView != null) {
                unSelectView.setAlpha(1);
            }
        }
    }

    public void setUnSelectView(View unSelectView) {
        // Same guard as setSelectView; the new view's alpha stays as it is until setSelected runs.
        if (this.unSelectView == unSelectView) {
            return;
        }
        this.unSelectView = unSelectView;
        this.addView(unSelectView);
    }
}
