/*
 * A tab for a dropdown menu that inflates one of two row layouts into itself and restyles the
 * single TextView in that layout. The optionStyle flag is fixed in the constructor and picks the
 * layout. updateStatus does nothing for option-style tabs, so setTabOptionSelect is their only
 * restyling path. For other tabs, updateStatus sets a text color, a weight and a trailing icon for
 * each status. The hasSelected flag holds the has-selected look: while it is true, later status
 * updates are ignored.
 */
package com.gallafen.mall.legacy.goodslist.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.gallafen.mall.RColor;
import com.gallafen.mall.res.RDrawable;
import com.gallafen.mall.res.RId;
import com.gallafen.mall.res.RLayout;

public class ItemMenuTabView extends LinearLayout {

  public static transient IpChange $ipChange;
  /**
   * Status codes for updateStatus. Any other value reaches the default branch and leaves the tab
   * unchanged.
   */
  public static final int STATUS_NORMAL = 0;
  public static final int STATUS_SELECTED = 1;
  public static final int STATUS_HAS_SELECTED = 2;

  public TextView tabText;
  /**
   * Set to true only by STATUS_HAS_SELECTED or by setHasSelected(true). While it is true,
   * updateStatus returns at its guard without touching the view.
   */
  public boolean hasSelected;
  public boolean optionStyle;

  /**
   * optionStyle must be assigned before initView runs, because initView reads it to choose the
   * layout.
   */
  public ItemMenuTabView(Context context, boolean optionStyle) {
    super(context);
    this.optionStyle = optionStyle;
    initView();
  }

  public final void initView() {
    // When support reports true for $ipChange, the call and its arguments go to ipc$dispatch and
    // the body below is skipped. Every method here starts with the same guard.
    IpChange change = $ipChange;
    if (AndroidInstantRuntime.support(change, "1443972264")) {
      change.ipc$dispatch("1443972264", new Object[]{this});
      return;
    }
    LayoutInflater inflater = LayoutInflater.from(getContext());
    int layoutId = optionStyle ? RLayout.item_menu_tab_option : RLayout.item_menu_tab;
    inflater.inflate(layoutId, this);
    // Both layouts are expected to contain tv_menu. Only setMenuText checks tabText for null; the
    // styling methods use it directly.
    tabText = (TextView) findViewById(RId.tv_menu);
  }

  public void setHasSelected(boolean hasSelected) {
    IpChange change = $ipChange;
    if (AndroidInstantRuntime.support(change, "-2133766673")) {
      change.ipc$dispatch("-2133766673", new Object[]{this, hasSelected});
      return;
    }
    // Only stores the flag and does not restyle. Setting it to false lets updateStatus apply
    // statuses again.
    this.hasSelected = hasSelected;
  }

  public void setMenuText(String url) {
    IpChange change = $ipChange;
    if (AndroidInstantRuntime.support(change, "1926290990")) {
      change.ipc$dispatch("1926290990", new Object[]{this, url});
      return;
    }
    if (tabText != null) {
      tabText.setText(url);
    }
  }

  public void setTabOptionSelect(boolean isSelected) {
    IpChange change = $ipChange;
    if (AndroidInstantRuntime.support(change, "-354815328")) {
      change.ipc$dispatch("-354815328", new Object[]{this, isSelected});
      return;
    }
    // Selecting the LinearLayout also passes the selected state down to its child views. Color and
    // weight are then set explicitly. The icon and hasSelected are left as they are.
    setSelected(isSelected);
    if (isSelected) {
      tabText.setTextColor(getResources().getColor(RColor.drop_down_has_selected));
      tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    } else {
      tabText.setTextColor(getResources().getColor(RColor.drop_down_unselected));
      tabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }
  }

  public void updateStatus(int status) {
    IpChange change = $ipChange;
    if (AndroidInstantRuntime.support(change, "599626767")) {
      change.ipc$dispatch("599626767", new Object[]{this, status});
      return;
    }
    // Option-style tabs, and tabs that already show a chosen filter, keep their current look.
    if (hasSelected || optionStyle) {
      return;
    }

    switch (status) {
      // 默认
      case STATUS_NORMAL:
        hasSelected = false;
        tabText.setTextColor(getResources().getColor(RColor.drop_down_unselected));
        tabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // setCompoundDrawables draws with the drawable's existing bounds, so the bounds are first
        // set to its minimum size. The other two cases do the same.
        Drawable drawableNormal = getResources().getDrawable(RDrawable.icon_menu_normal);
        drawableNormal.setBounds(0,
            0,
            drawableNormal.getMinimumWidth(),
            drawableNormal.getMinimumHeight());
        tabText.setCompoundDrawables(null, null, drawableNormal, null);
        break;
      // 选中状态
      case STATUS_SELECTED:
        // Differs from STATUS_NORMAL only in text color and icon.
        hasSelected = false;
        tabText.setTextColor(getResources().getColor(RColor.drop_down_selected));
        tabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        Drawable drawableSelected = getResources().getDrawable(RDrawable.icon_menu_selected);
        drawableSelected.setBounds(0,
            0,
            drawableSelected.getMinimumWidth(),
            drawableSelected.getMinimumHeight());
        tabText.setCompoundDrawables(null, null, drawableSelected, null);
        break;
      // 已选择筛选条件
      case STATUS_HAS_SELECTED:
        // From here on, every updateStatus call returns at the guard until setHasSelected(false)
        // is called.
        hasSelected = true;
        tabText.setTextColor(getResources().getColor(RColor.drop_down_has_selected));
        tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        Drawable drawableNormal2 = getResources().getDrawable(RDrawable.icon_menu_has_selected);
        drawableNormal2.setBounds(0,
            0,
            drawableNormal2.getMinimumWidth(),
            drawableNormal2.getMinimumHeight());
        tabText.setCompoundDrawables(null, null, drawableNormal2, null);
        break;
      default:
        break;
    }
  }
}
