/*
 * Draws one tab of the drop-down menu: a text label, plus a red count badge when the tab is built
 * in option style. The boolean constructor sets optionStyle before inflateViews, which picks the
 * layout from that flag; the other constructors always inflate the plain layout. Plain tabs are
 * restyled through applyState, which does nothing while hasSelected is true. Option-style tabs are
 * restyled through setTabOptionSelect and setRedNoticeTextView instead.
 */
package com.gallafen.mall.goodslist3.menu.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.base.uikit.widget.RedNoticeTextView;

import com.gallafen.mall.res.ColorIds;
import com.gallafen.mall.res.DrawableIds;
import com.gallafen.mall.res.MenuViewIds;
import com.gallafen.mall.res.LayoutIds;

public class ItemMenuTabView extends LinearLayout {

    /**
     * These are the values applyState accepts; it also handles 1, which has no named constant.
     */
    public static final int APPLY_PRICE_MENU_STATE_SELECTED = 2;
    public static final int APPLY_PRICE_MENU_STATE_NORMAL = 0;
    // 筛选样式和价格、排序的样式不同
    public boolean optionStyle = false;

    public TextView menuTextView;
    public RedNoticeTextView redNoticeView;
    /**
     * This is set true only by state SELECTED or by setHasSelected; while it is true, applyState
     * changes nothing.
     */
    public boolean hasSelected;//需要使用特殊颜色
    // instant-patch hook: when set, calls are redirected to the patch
    public static transient IpChange $ipChange;

    public ItemMenuTabView(Context context) {
        this(context, null);
    }

    public ItemMenuTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * optionStyle is still false here, so this path always inflates item_menu_tab_2 and leaves
     * redNoticeView null.
     */
    public ItemMenuTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateViews();
    }


    public ItemMenuTabView(Context context, boolean isFilter) {
        // The field initializer runs after super and before the assignment below, so inflateViews
        // sees the caller's flag and not the default false.
        super(context);
        optionStyle = isFilter;
        inflateViews();
    }

    /**
     * inflate Menu Tab View
     */
    public final void inflateViews() {
        if (AndroidInstantRuntime.support($ipChange, "-785366553")) {
            $ipChange.ipc$dispatch("-785366553", new Object[]{this});
            return;
        }

        //inflate
        int layoutId = optionStyle ? LayoutIds.item_menu_tab_option_3 : LayoutIds.item_menu_tab_2;
        // Inflating into this view attaches the layout's children to the tab itself, so the
        // findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(layoutId, this);

        menuTextView = (TextView) findViewById(MenuViewIds.tv_menu);
        if (optionStyle) {
            // Only the option layout is searched for the badge; plain tabs keep redNoticeView
            // null, which setRedNoticeTextView checks for.
            redNoticeView = (RedNoticeTextView) findViewById(MenuViewIds.actionbar_msg_notice);
        }
    }

    public void applyState(int selectedStatus) {
        if (AndroidInstantRuntime.support($ipChange, "294103758")) {
            $ipChange.ipc$dispatch("294103758", new Object[]{this, new Integer(selectedStatus)});
            return;
        }

        // Option-style tabs are never restyled here, and neither is any tab whose hasSelected is
        // true until setHasSelected(false) clears it.
        if (!hasSelected && !optionStyle) {
            switch (selectedStatus) {
                // NORMAL uses the secondary text color, regular weight and the normal arrow icon.
                case APPLY_PRICE_MENU_STATE_NORMAL:
                    hasSelected = false;
                    menuTextView.setTextColor(getResources().getColor(ColorIds.color_text_2));
                    menuTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    menuTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    Drawable normalStyleDrawable = getResources().getDrawable(DrawableIds.icon_menu_normal);
                    // setCompoundDrawables draws nothing without bounds, so the drawable is sized
                    // to its minimum width and height first.
                    normalStyleDrawable.setBounds(0, 0, normalStyleDrawable.getMinimumWidth(), normalStyleDrawable.getMinimumHeight());
                    menuTextView.setCompoundDrawables(null, null, normalStyleDrawable, null);
                    break;
                // State 1 uses the bold look with icon_menu_selected but leaves hasSelected false,
                // so later applyState calls still take effect.
                case 1:
                    hasSelected = false;
                    menuTextView.setTextColor(getResources().getColor(ColorIds.color_text_1));
                    menuTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    menuTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    Drawable drawable = getResources().getDrawable(DrawableIds.icon_menu_selected);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    menuTextView.setCompoundDrawables(null, null, drawable, null);
                    break;
                // SELECTED also sets hasSelected, which keeps this look in place against further
                // applyState calls until the flag is cleared.
                case APPLY_PRICE_MENU_STATE_SELECTED:
                    hasSelected = true;
                    menuTextView.setTextColor(getResources().getColor(ColorIds.color_text_1));
                    menuTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    menuTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    Drawable hasSelectedDrawable = getResources().getDrawable(DrawableIds.icon_menu_has_selected);
                    hasSelectedDrawable.setBounds(0, 0, hasSelectedDrawable.getMinimumWidth(), hasSelectedDrawable.getMinimumHeight());
                    menuTextView.setCompoundDrawables(null, null, hasSelectedDrawable, null);
                    break;
                // Any other value leaves the tab unchanged.
                default:
                    break;
            }
        }
    }

    public void setHasSelected(boolean hasSelected) {
        if (AndroidInstantRuntime.support($ipChange, "-65412272")) {
            $ipChange.ipc$dispatch("-65412272", new Object[]{this, new Boolean(hasSelected)});
            return;
        }
        this.hasSelected = hasSelected;
    }

    /**
     * @param textStr set menu text
     */
    public void setMenuText(String textStr) {
        if (AndroidInstantRuntime.support($ipChange, "1360262607")) {
            $ipChange.ipc$dispatch("1360262607", new Object[]{this, textStr});
            return;
        }

        // If menuTextView is null, the new text is dropped.
        if (null != menuTextView) {
            menuTextView.setText(textStr);
        }
    }

    public void setRedNoticeTextView(int msgCount) {
        if (AndroidInstantRuntime.support($ipChange, "-1474814075")) {
            $ipChange.ipc$dispatch("-1474814075", new Object[]{this, new Integer(msgCount)});
            return;
        }

        if (null != redNoticeView) {
            redNoticeView.setMsgCount(msgCount);
        }
    }

    /**
     * 筛选的样式
     */
    public void setTabOptionSelect(boolean isSelected) {
        if (AndroidInstantRuntime.support($ipChange, "-1155076223")) {
            $ipChange.ipc$dispatch("-1155076223", new Object[]{this, new Boolean(isSelected)});
            return;
        }

        // On a LinearLayout this also marks the child views selected. The unselected branch restores
        // the normal text color.
        setSelected(isSelected);
        // Both branches keep the 16dip size; only the color and the weight change.
        if (isSelected) {
            menuTextView.setTextColor(getResources().getColor(ColorIds.color_text_1));
            menuTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            menuTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            menuTextView.setTextColor(getResources().getColor(ColorIds.color_text_2));
            menuTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            menuTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

    }
}
