/*
 * Builds the fixed tab list once for each instance. getTabList returns the list itself, so changes
 * a caller makes to it show in this holder.
 */
package com.gallafen.mall.common.utils.common;

import android.content.Context;

import com.gallafen.mall.R;
import com.gallafen.mall.mainpage.bean.bizes.TabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of the home screen's tab bar, in order: home, seller, message, mine.
 */
public class TabConfigHolder {

    private final List<TabBean> tabList = new ArrayList<>();

    public TabConfigHolder(Context context) {
        // Each TabBean gets an id code, a title, and its normal and selected drawables. Only the
        // seller title comes from string resources through the context; the others are fixed text.
        tabList.add(new TabBean(1000, "首页", R.drawable.tabbar_icon_home, R.drawable.tabbar_icon_home_selected));
        tabList.add(new TabBean(1002, context.getString(R.string.seller), R.drawable.tab_seller_nor, R.drawable.tab_seller_sel));
        tabList.add(new TabBean(1006, "消息", R.drawable.tabbar_icon_message_unselected, R.drawable.tabbar_icon_message_selected));
        tabList.add(new TabBean(1003, "我的", R.drawable.tabbar_icon_me_unselected, R.drawable.tabbar_icon_me_selected));
    }

    public List<TabBean> getTabList() {
        return tabList;
    }
}
