/*
 * A drop-down menu tab that inflates one of two layouts and styles its text label to show whether
 * a filter is chosen. Only the constructor taking a boolean can pick the option layout; the other
 * constructors always use the plain tab layout. applyState recolours the label, switches its
 * weight and swaps the trailing arrow icon for three states, but does nothing while selected is
 * true or in option style. setHasSelected sets or clears that latch, and setTabOptionSelect styles
 * the label through the view's own selected state instead.
 */
package com.gallafen.mall.goodslist.view.drop;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.mall.res.ColorRes;
import com.gallafen.mall.res.DrawableRes2;
import com.gallafen.mall.res.ViewIds;
import com.gallafen.mall.res.LayoutIds;

public class ItemMenuTabView extends LinearLayout {

    public TextView menuText;
    /**
     * Latch set to true only by applyState state 2; while it is true every applyState call returns
     * early, so only setHasSelected(false) lets the tab change again.
     */
    public boolean selected;
    /**
     * Must be set before initView runs, because it chooses which layout is inflated; both
     * constructors assign it first.
     */
    public boolean optionStyle;

    public ItemMenuTabView(Context context) {
        this(context, null);
    }

    public ItemMenuTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMenuTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        optionStyle = false;
        initView();
    }

    public ItemMenuTabView(Context context, boolean optionStyle) {
        super(context);
        this.optionStyle = optionStyle;
        initView();
    }


    public final void initView() {
        // Passing this as the root attaches the inflated children to this LinearLayout, and the
        // label is looked up only afterwards.
        LayoutInflater.from(getContext()).inflate(optionStyle ? LayoutIds.item_menu_tab_option : LayoutIds.item_menu_tab, this);
        menuText = findViewById(ViewIds.tv_menu);
    }


    public void applyState(int state) {
        // Option-style tabs never take these states; setTabOptionSelect styles them instead.
        if (selected || optionStyle) {
            return;
        }
        // 0：未选中，1：选中，2：已有选中项
        switch (state) {
            case 0:
                selected = false;
                menuText.setTextColor(getResources().getColor(ColorRes.drop_down_unselected));
                menuText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                Drawable drawable = getResources().getDrawable(DrawableRes2.icon_menu_normal);
                // setCompoundDrawables does not size the drawable itself, so bounds from its
                // minimum size are needed or the icon would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                menuText.setCompoundDrawables(null, null, drawable, null);
                break;

            case 1:
                // State 1 shows the selected colour but leaves the latch open, so a later state 0
                // can still reset the tab.
                selected = false;
                menuText.setTextColor(getResources().getColor(ColorRes.drop_down_selected));
                menuText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                Drawable drawable2 = getResources().getDrawable(DrawableRes2.icon_menu_selected);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                menuText.setCompoundDrawables(null, null, drawable2, null);
                break;

            case 2:
                // Locks the tab: later applyState calls are ignored until setHasSelected(false).
                selected = true;
                menuText.setTextColor(getResources().getColor(ColorRes.drop_down_has_selected));
                menuText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                Drawable drawable3 = getResources().getDrawable(DrawableRes2.icon_menu_has_selected);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                menuText.setCompoundDrawables(null, null, drawable3, null);
                break;
        }
    }

    public void setHasSelected(boolean hasSelected) {
        this.selected = hasSelected;
    }

    public void setMenuText(String text) {
        if (menuText != null) {
            menuText.setText(text);
        }
    }

    public void setTabOptionSelect(boolean selected) {
        // The parameter hides the field, so this sets the View's own selected state and leaves the
        // selected field unchanged.
        setSelected(selected);
        if (selected) {
            menuText.setTextColor(getResources().getColor(ColorRes.drop_down_has_selected));
            menuText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            menuText.setTextColor(getResources().getColor(ColorRes.drop_down_unselected));
            menuText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
