/*
 * A tab header for a drop-down menu bar, made of one text label whose color, weight and trailing
 * arrow icon show the menu's state. The constructor flag picks one of two layouts. Slide-tab
 * instances ignore updateTabStatus and are styled through setTabOptionSelect. For the other kind,
 * status 2 latches hasSelected, and later status updates are ignored until setHasSelected(false)
 * is called.
 */
package com.gallafen.mall.goodslist.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.mall.R;

public class ItemMenuTabView extends LinearLayout {
    private TextView mTvMenu;
    private boolean isSlideTab;
    private boolean hasSelected;

    /**
     * isSlideTab must be stored before init runs, because init uses it to choose the layout.
     */
    public ItemMenuTabView(Context context, boolean isSlideTab) {
        super(context);
        this.isSlideTab = isSlideTab;
        init();
    }

    private void init() {
        if (isSlideTab) {
            LayoutInflater.from(getContext()).inflate(R.layout.item_menu_tab_option, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.item_menu_tab, this);
        }
        mTvMenu = findViewById(R.id.tv_menu);
    }

    public void setMenuText(String text) {
        if (null != mTvMenu) {
            mTvMenu.setText(text);
        }
    }

    /**
     * Accepts 0 (unselected color, normal icon), 1 (selected color and icon, normal weight) or 2
     * (bold, has-selected color and icon); any other value changes nothing. Example: after status
     * 2, a later status 0 returns early and the bold styling stays.
     */
    public void updateTabStatus(int dropDownStatus) {
        if (hasSelected || isSlideTab) {
            return;
        }
        switch (dropDownStatus) {
            case 0:
                hasSelected = false;
                mTvMenu.setTextColor(getResources().getColor(R.color.drop_down_unselected));
                mTvMenu.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                Drawable drawable = getResources().getDrawable(R.drawable.icon_menu_normal);
                // setCompoundDrawables draws a drawable only within its bounds, so each icon first
                // gets bounds sized to its minimum width and height.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvMenu.setCompoundDrawables(null, null, drawable, null);
                break;
            case 1:
                hasSelected = false;
                mTvMenu.setTextColor(getResources().getColor(R.color.drop_down_selected));
                mTvMenu.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                Drawable drawable1 = getResources().getDrawable(R.drawable.icon_menu_selected);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                mTvMenu.setCompoundDrawables(null, null, drawable1, null);
                break;
            case 2:
                hasSelected = true;
                mTvMenu.setTextColor(getResources().getColor(R.color.drop_down_has_selected));
                mTvMenu.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                Drawable drawable2 = getResources().getDrawable(R.drawable.icon_menu_has_selected);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                mTvMenu.setCompoundDrawables(null, null, drawable2, null);
                break;
        }
    }

    /**
     * Clearing the latch is the only way to let updateTabStatus restyle a tab after status 2.
     */
    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }

    /**
     * Deselecting restores the normal typeface and the unselected text color.
     */
    public void setTabOptionSelect(boolean selected) {
        // setSelected on this layout also reaches its child views. Unlike updateTabStatus, this
        // leaves the arrow icon and hasSelected untouched.
        setSelected(selected);
        if (selected) {
            mTvMenu.setTextColor(getResources().getColor(R.color.drop_down_has_selected));
            mTvMenu.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mTvMenu.setTextColor(getResources().getColor(R.color.drop_down_unselected));
            mTvMenu.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
