/*
 * Builds a horizontal row of menu tabs from a list of titles and lets callers restyle single tabs
 * afterwards. The constructor reads two colors from XML attributes and adds an empty horizontal
 * container. setData stores the titles and listener, then calls buildTabs, which creates one
 * ItemMenuTabView per title, sets its width weight and keeps the tabs titled "价格", "排序", "服务器" and
 * "筛选" in fields. A tab click reports that tab's index to the listener. setTabText and
 * updateTabByTitle send an update by title string to the matching update method, which does
 * nothing if that tab was never built.
 */
package com.gallafen.mall.goodslist3.menu.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goodslist3.menu.bean.DropOption;

import com.gallafen.mall.res.StyleableIds;
import com.gallafen.mall.goodslist3.menu.listener.MenuTabListener;
import com.r2.diablo.arch.library.base.log.Logger;

import java.util.List;

public class DropOptionMenu extends LinearLayout {

    public LinearLayout tabContainer;
    /**
     * Each of these is set by buildTabs only when a title exactly matches its case; otherwise it
     * stays null and its update method returns early.
     */
    public ItemMenuTabView priceTab;
    public ItemMenuTabView serverTab;
    public ItemMenuTabView sortTab;
    public ItemMenuTabView filterTab;

    public int underlineColor = 0xffe6e8eb;//下划线颜色
    public int menuBackgroundColor = 0xffffffff;//背景颜色

    /**
     * buildTabs reads this list, so it must be non-null before that runs, which setData ensures.
     */
    public List<String> menuTitles;//title
    public MenuTabListener listener;
    // instant-patch hook: when set, calls are redirected to the patch
    public static transient IpChange $ipChange;

    public DropOptionMenu(Context context) {
        // This constructor delegates to the attribute constructor, so tabContainer is created and
        // both colors keep their field defaults.
        this(context, null);
    }

    public DropOptionMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropOptionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);

        // The colors are read before tabContainer is created so that the background call below
        // uses the XML value; without a matching attribute the field default is kept.
        TypedArray arr = context.obtainStyledAttributes(attrs, StyleableIds.DropOptionMenu);
        underlineColor = arr.getColor(StyleableIds.DropOptionMenu_ddunderlineColor, underlineColor);
        menuBackgroundColor = arr.getColor(StyleableIds.DropOptionMenu_ddmenuBackgroundColor, menuBackgroundColor);
        // A TypedArray must be recycled after use.
        arr.recycle();

        //init tab View params
        tabContainer = new LinearLayout(context);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabContainer.setOrientation(HORIZONTAL);
        tabContainer.setBackgroundColor(menuBackgroundColor);
        tabContainer.setLayoutParams(containerParams);

        addView(tabContainer);
    }

    /**
     * init tab
     */
    public final void buildTabs() {
        // When an IpChange is installed and supports this key, the call goes to it and the body
        // below is skipped; every method in these files begins with the same guard.
        if (AndroidInstantRuntime.support($ipChange, "-1834886574")) {
            $ipChange.ipc$dispatch("-1834886574", new Object[]{this});
            return;
        }
        // Each call appends new tabs to tabContainer without removing earlier ones, and a title's
        // index in menuTitles becomes its tab's tag.
        for (int i = 0; i < menuTitles.size(); i++) {
            // Only the "筛选" title gets the option style, which inflates the layout that holds the
            // red count badge.
            ItemMenuTabView tab = new ItemMenuTabView(getContext(), "筛选".equals(menuTitles.get(i)));
            tab.setMenuText(menuTitles.get(i));
            // With exactly four titles the weights add up to 10 when all three named titles are
            // present, e.g. "筛选" 1.7, "价格" 2.5, "排序" 2.8 and any other title 3, so they take 17%,
            // 25%, 28% and 30% of the row.
            if (menuTitles.size() == 4) {
                if ("筛选".equals(menuTitles.get(i))) {
                    tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.7f));
                } else if ("价格".equals(menuTitles.get(i))) {
                    tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2.5f));
                } else if ("排序".equals(menuTitles.get(i))) {
                    tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2.8f));
                } else {
                    tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3f));
                }
            } else {
                // With any other number of titles every tab gets weight 1, so three titles each
                // take a third of the row.
                tab.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }

            tab.setGravity(Gravity.CENTER);
            tab.setTag(i);
            tabContainer.addView(tab);
            // Titles with no matching case still get a tab and a click listener, but no field
            // refers to them.
            switch (menuTitles.get(i)) {
                case "价格":
                    priceTab = tab;
                    break;
                case "排序":
                    sortTab = tab;
                    break;
                case "服务器":
                    serverTab = tab;
                    break;
                case "筛选":
                    filterTab = tab;
                    break;
            }
            tab.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    if (AndroidInstantRuntime.support($ipChange, "354839236")) {
                        $ipChange.ipc$dispatch("354839236", new Object[]{this, v});
                        return;
                    }
                    if (null != listener) {
                        // The tag set above is an Integer, so the listener receives the tab's
                        // position in menuTitles, e.g. 2 for the third title.
                        listener.onTabClick((Integer) v.getTag());
                    }
                }
            });
        }
    }

    public void updateFilterTab(int count, boolean isSelected) {
        if (AndroidInstantRuntime.support($ipChange, "948240499")) {
            $ipChange.ipc$dispatch("948240499", new Object[]{this, new Integer(count), new Boolean(isSelected)});
            return;
        }
        if (filterTab == null) {
            return;
        }
        filterTab.setTabOptionSelect(isSelected);
        filterTab.setRedNoticeTextView(count);
    }

    public void updatePriceTab(String title, boolean isSelected) {
        if (AndroidInstantRuntime.support($ipChange, "-1596264259")) {
            $ipChange.ipc$dispatch("-1596264259", new Object[]{this, title, new Boolean(isSelected)});
            return;
        }
        if (priceTab == null) {
            return;
        }
        // hasSelected is cleared first because applyState ignores every state while it is true;
        // without this, a tab once set to SELECTED could not go back to NORMAL.
        priceTab.setHasSelected(false);
        priceTab.setMenuText(title);
        priceTab.applyState(isSelected ? ItemMenuTabView.APPLY_PRICE_MENU_STATE_SELECTED : ItemMenuTabView.APPLY_PRICE_MENU_STATE_NORMAL);
    }

    public void updateSortTab(String title, boolean isSelected) {
        if (AndroidInstantRuntime.support($ipChange, "998302502")) {
            $ipChange.ipc$dispatch("998302502", new Object[]{this, title, new Boolean(isSelected)});
            return;
        }
        if (sortTab == null) {
            return;
        }
        sortTab.setHasSelected(false);
        sortTab.setMenuText(title);
        sortTab.applyState(isSelected ? ItemMenuTabView.APPLY_PRICE_MENU_STATE_SELECTED : ItemMenuTabView.APPLY_PRICE_MENU_STATE_NORMAL);
    }

    public void updateServerTab(String title, boolean isSelected) {
        if (AndroidInstantRuntime.support($ipChange, "-523405215")) {
            $ipChange.ipc$dispatch("-523405215", new Object[]{this, title, new Boolean(isSelected)});
            return;
        }
        if (serverTab == null) {
            return;
        }
        serverTab.setHasSelected(false);
        serverTab.setMenuText(title);
        serverTab.applyState(isSelected ? ItemMenuTabView.APPLY_PRICE_MENU_STATE_SELECTED : ItemMenuTabView.APPLY_PRICE_MENU_STATE_NORMAL);
    }

    /**
     * Passing titles here again adds a second set of tabs after the first.
     */
    public void setData(@NonNull List<String> menuTitles, MenuTabListener listener) {
        if (AndroidInstantRuntime.support($ipChange, "605724461")) {
            $ipChange.ipc$dispatch("605724461", new Object[]{this, menuTitles, listener});
            return;
        }

        this.menuTitles = menuTitles;
        this.listener = listener;
        buildTabs();
    }

    public void setTabText(DropOption option) {
        if (AndroidInstantRuntime.support($ipChange, "2033942382")) {
            $ipChange.ipc$dispatch("2033942382", new Object[]{this, option});
            return;
        }

        Logger.debug("DropOption == " + option.getTitle());
        // The update is skipped when the position is null or the title is null or empty; getExt()
        // supplies the count.
        if (null != option.getPostion() && !TextUtils.isEmpty(option.getTitle())) {
            updateTabByTitle(option.getPostion(), option.getTitle(), option.getExt(), true);
        }
    }


    public final void updateTabByTitle(String position, String title, int count, boolean isSelected) {
        if (AndroidInstantRuntime.support($ipChange, "-773368405")) {
            $ipChange.ipc$dispatch("-773368405", new Object[]{this, position, title, new Integer(count), new Boolean(isSelected)});
            return;
        }

        // For "价格" the selected state comes from count > 0 and isSelected is not used. For "筛选"
        // the count drives both the badge and the selection, so count 3 shows 3 and selects the
        // tab while count 0 deselects it. Any other position changes nothing.
        if (position.equals("价格")) {
            updatePriceTab(title, count > 0);
        } else if (position.equals("服务器")) {
            updateServerTab(title, isSelected);
        } else if (position.equals("排序")) {
            updateSortTab(title, isSelected);
        } else if (position.equals("筛选")) {
            updateFilterTab(count, count > 0);
        }
    }

}
