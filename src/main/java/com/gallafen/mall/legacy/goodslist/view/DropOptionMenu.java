/*
 * Builds a vertical filter header: a row of equally weighted tabs, a 0.5 dp divider, and a frame
 * that stacks the caller's content, a tinted mask and a menu panel at child indexes 0, 1 and 2.
 * toggleMenu and showMenuForTab rely on the mask, panel and drawer that setup creates or stores,
 * so setup has to run first. Tab clicks are only forwarded to the MenuTabClickListener; a panel
 * opens in place through toggleMenu, or the DrawerLayout tied to the TAB_OPTION tab opens through
 * showMenuForTab. The shared state is selectedIndex: -1 when nothing is open, otherwise the open
 * tab's position, and closeMenu clears it. Most methods first offer the call to $ipChange through
 * AndroidInstantRuntime.support and return early when it is taken.
 */
package com.gallafen.mall.legacy.goodslist.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.taobao.windvane.util.ScreenUtil;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goodslist.bean.GoodsListParams;

import app.mall.legacy.RAnim;
import app.mall.legacy.RStyleable;
import com.gallafen.mall.common.util.view.KeyboardUtil;
import com.r2.diablo.arch.library.base.util.DensityUtil;
import app.perf.lag.GoodsListLogClient;

import java.util.List;

/**
 * A dropdown menu.
 */
public class DropOptionMenu extends LinearLayout {

    public static transient IpChange $ipChange;
    /**
     * Tab titles are matched against these exact strings: createTabs picks each tab's type from
     * them and gives the option style flag only to a TAB_OPTION tab.
     */
    public static final String TAB_ACCOUNT = "帐号";
    public static final String TAB_SERVER = "服务器";
    public static final String TAB_SORT = "排序";
    public static final String TAB_OPTION = "筛选";
    // 横向tab
    public LinearLayout tabBar;
    //tab内容区
    public FrameLayout contentContainer;
    public ItemMenuTabView accountTab;
    public ItemMenuTabView serverTab;
    public ItemMenuTabView sortTab;
    public ItemMenuTabView optionTab; //筛选
    //tab下方横线
    public int underlineColor = 0xffe6e8eb;
    /**
     * These colours are applied to views once, in the constructor or in setup, so changing a field
     * afterwards does not recolour views that already exist.
     */
    public int menuBackgroundColor = 0xffffffff;
    /**
     * The alpha byte is 0xb3, so the content behind the mask stays partly visible.
     */
    public int maskColor = 0xb30f131a;

    //弹出菜单的高度百分比 0-1
    public float menuHeightPercent = 0.5f;
    /**
     * Held by reference from setup; resetTabs reads titles by tab position, so the list must stay
     * aligned with tabBar's children.
     */
    public List<String> tabTitles;
    public DrawerLayout drawerLayout;
    /**
     * Position in tabBar of the open tab, or -1 when none; while the drawer is open it holds the
     * option tab's position.
     */
    public int selectedIndex = -1;
    public View maskView;
    public GoodsListLogClient goodsLogClient;
    /**
     * Child 2 of contentContainer; its child i is the panel for tab i.
     */
    public FrameLayout menuContainer;

    public DropOptionMenu(Context context) {
        this(context, null);
    }

    public DropOptionMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropOptionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);

        // get styles from XML
        TypedArray typedArray = context.obtainStyledAttributes(attrs, RStyleable.DropOptionMenu);
        // When an attribute is absent from XML, the field keeps its default value.
        underlineColor = typedArray.getColor(RStyleable.DropOptionMenu_ddunderlineColor, underlineColor);
        menuBackgroundColor = typedArray.getColor(RStyleable.DropOptionMenu_ddmenuBackgroundColor, menuBackgroundColor);
        maskColor = typedArray.getColor(RStyleable.DropOptionMenu_ddmaskColor, maskColor);
        menuHeightPercent = typedArray.getFloat(RStyleable.DropOptionMenu_ddmenuMenuHeightPercent, menuHeightPercent);
        // The TypedArray must be recycled after reading; the values are already held in the
        // fields.
        typedArray.recycle();

        // tab bar构造
        tabBar = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        tabBar.setBackgroundColor(menuBackgroundColor);
        tabBar.setLayoutParams(lp);
        // The fixed order in this vertical layout is tabs, then divider, then the content frame.
        addView(tabBar, 0);

        //横线
        View v = new View(getContext());
        // A hairline of 0.5 dp, converted to pixels by dpToPx.
        LayoutParams lpLine = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(0.5f));
        v.setLayoutParams(lpLine);
        v.setBackgroundColor(underlineColor);
        addView(v, 1);

        //内容区域构造
        contentContainer = new FrameLayout(context);
        // -1 is MATCH_PARENT on both axes, so the content frame fills the space below the divider.
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        addView(contentContainer, 2);
    }

    /**
     * Receives the clicked tab view, its title (taken from the view tag) and its position in
     * tabBar.
     */
    public interface MenuTabClickListener {
        void onMenuTabClick(View v, String tab, int index);
    }

    public MenuTabClickListener menuListener;

    public void setDropMenuListener(MenuTabClickListener listener) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "673919667")) {
            ipChange.ipc$dispatch("673919667", new Object[]{this, listener});
            return;
        }
        this.menuListener = listener;
    }

    public void setGoodsLogClient(GoodsListLogClient goodsLogClient) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-9291992")) {
            ipChange.ipc$dispatch("-9291992", new Object[]{this, goodsLogClient});
            return;
        }
        this.goodsLogClient = goodsLogClient;
    }

    /**
     * Appends one tab per title, in order, without clearing tabBar first; each tab has weight 1
     * and width 0, so tabs share the width equally, e.g. four titles each get a quarter of tabBar.
     */
    public final void createTabs() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1444859983")) {
            ipChange.ipc$dispatch("-1444859983", new Object[]{this});
            return;
        }
        int i = 0;
        while (i < tabTitles.size()) {
            // Only a TAB_OPTION title gets true as the second constructor argument.
            ItemMenuTabView menuTabView = new ItemMenuTabView(getContext(), TAB_OPTION.equals(tabTitles.get(i)));
            menuTabView.setMenuText(tabTitles.get(i));
            menuTabView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
            menuTabView.setGravity(Gravity.CENTER);
            // The title is stored as the tag so the click handler can report it without reading
            // tabTitles.
            menuTabView.setTag(tabTitles.get(i));
            tabBar.addView(menuTabView);
            String title = tabTitles.get(i);
            int tabType = -1;
            // The four known titles map to types 0 to 3; any other title leaves the type at -1 and
            // sets none of the tab fields.
            switch (title) {
                case TAB_ACCOUNT:
                    tabType = 0;
                    break;
                case TAB_SORT:
                    tabType = 2;
                    break;
                case TAB_OPTION:
                    tabType = 3;
                    break;
                case TAB_SERVER:
                    tabType = 1;
                    break;
                default:
                    break;
            }
            if (tabType == 0) {
                this.accountTab = menuTabView;
                this.serverTab = menuTabView;
                this.sortTab = menuTabView;
                this.optionTab = menuTabView;
            } else if (tabType == 1) {
                this.serverTab = menuTabView;
                this.sortTab = menuTabView;
                this.optionTab = menuTabView;
            } else if (tabType == 2) {
                this.sortTab = menuTabView;
                this.optionTab = menuTabView;
            } else if (tabType == 3) {
                this.optionTab = menuTabView;
            }
            // Copied into a final local because the listener runs later and needs this tab's own
            // index, not the loop counter.
            final int tabIndex = i;
            menuTabView.setOnClickListener(new OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "-1625336091")) {
                        ipChange.ipc$dispatch("-1625336091", new Object[]{this, view});
                    } else if (DropOptionMenu.this.menuListener != null) {
                        DropOptionMenu.this.menuListener.onMenuTabClick(view, (String) view.getTag(), tabIndex);
                    }
                }
            });
            i++;
        }
    }

    /**
     * Initial the dropdown DropOptionMenu.
     *
     * @param tabTitles    动态的筛选条件集合
     * @param tabViews     菜单内容列表
     * @param contentView  The contentLayout other than the menu.
     */
    public void setup(@NonNull List<String> tabTitles, @NonNull List<View> tabViews, @NonNull View contentView, DrawerLayout drawerLayout) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1551692264")) {
            ipChange.ipc$dispatch("-1551692264", new Object[]{this, tabTitles, tabViews, contentView, drawerLayout});
            return;
        }
        this.drawerLayout = drawerLayout;
        this.tabTitles = tabTitles;
        // Locked closed, the drawer cannot be opened by swiping, only by openDrawer in
        // showMenuForTab.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-348440827")) {
                    ipChange.ipc$dispatch("-348440827", new Object[]{this, drawerView, Float.valueOf(slideOffset)});
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1106513561")) {
                    ipChange.ipc$dispatch("1106513561", new Object[]{this, drawerView});
                    return;
                }
                // Opening the drawer closes any in-place panel first, then records the option tab
                // as the selection, so isOtherMenuOpen reports false for it.
                if (DropOptionMenu.this.isOtherMenuOpen()) {
                    DropOptionMenu.this.hideMenu();
                }
                DropOptionMenu.this.selectedIndex = DropOptionMenu.this.tabBar.indexOfChild(DropOptionMenu.this.optionTab);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1169018020")) {
                    ipChange.ipc$dispatch("-1169018020", new Object[]{this, drawerView});
                    return;
                }
                DropOptionMenu dropOptionMenu = DropOptionMenu.this;
                // Returns the selected tab to state 0; if selectedIndex is -1, getChildAt yields
                // null and nothing changes.
                dropOptionMenu.setTabState(dropOptionMenu.selectedIndex, 0);
                KeyboardUtil.hideKeyboard(DropOptionMenu.this.getContext(), drawerLayout);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1782588868")) {
                    ipChange.ipc$dispatch("1782588868", new Object[]{this, Integer.valueOf(newState)});
                }
            }
        });
        // Must come after tabTitles is stored, because createTabs reads it.
        createTabs();

        //添加内容View
        contentContainer.addView(contentView, 0);

        //遮罩
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        maskView.setBackgroundColor(maskColor);
        // A tap on the mask outside the panel closes whatever is open.
        maskView.setOnClickListener(new OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "558340836")) {
                    ipChange.ipc$dispatch("558340836", new Object[]{this, v});
                } else {
                    DropOptionMenu.this.hideMenu();
                }
            }
        });
        contentContainer.addView(maskView, 1);
        // The mask stays hidden until toggleMenu opens a panel.
        maskView.setVisibility(GONE);

        //菜单
        if (contentContainer.getChildAt(2) != null) {
            contentContainer.removeViewAt(2);
        }
        menuContainer = new FrameLayout(getContext());
        // The panel height is the screen height times menuHeightPercent; with a 2000 px screen and
        // 0.5 the panel is 1000 px tall.
        menuContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, (int) (((float) ScreenUtil.getScreenHeight()) * menuHeightPercent)));
        menuContainer.setVisibility(GONE);
        contentContainer.addView(menuContainer, 2);
        for (int i = 0; i < tabViews.size(); i++) {
            ViewGroup.LayoutParams params;
            // The panel at the server tab's position fills the container (-1, MATCH_PARENT); every
            // other panel wraps its content (-2). For example, with the titles account, server,
            // sort, panel 1 gets the full height.
            if (tabBar.indexOfChild(serverTab) == i) {
                params = new ViewGroup.LayoutParams(-1, -1);
            } else {
                params = new ViewGroup.LayoutParams(-1, -2);
            }
            tabViews.get(i).setLayoutParams(params);
            // Panel i belongs to tab i, because toggleMenu shows child i when tab i is clicked, so
            // both lists must be in the same order.
            menuContainer.addView(tabViews.get(i), i);
        }
    }

    public void showMenuForTab(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1042752736")) {
            ipChange.ipc$dispatch("-1042752736", new Object[]{this, view});
            return;
        }
        // Only an in-place panel is closed; if the drawer's option tab is already the selection,
        // nothing is hidden.
        if (isOtherMenuOpen()) {
            hideMenu();
        }
        // 8388613 is Gravity.END, so the drawer opens from the end edge.
        this.drawerLayout.openDrawer(8388613);
        // State 1 marks the tab as open, as in setTabState.
        if (view instanceof ItemMenuTabView) {
            ((ItemMenuTabView) view).updateStatus(1);
        }
    }

    public void resetTabs() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-795560885")) {
            ipChange.ipc$dispatch("-795560885", new Object[]{this});
            return;
        }
        // Runs from index 1 to the second-to-last tab, so the first and last tabs keep their text
        // and state here; the option tab's look is reset by setTabOptionSelect below.
        for (int i = 1; i < tabBar.getChildCount() - 1; i++) {
            ItemMenuTabView view = (ItemMenuTabView) tabBar.getChildAt(i);
            // Each tab's text goes back to the title at the same position in tabTitles.
            view.setMenuText(this.tabTitles.get(i));
            view.setHasSelected(false);
            view.updateStatus(0);
        }
        setTabOptionSelect(false);
    }

    public void setSortTabText(String text, boolean isSelected) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1508256359")) {
            ipChange.ipc$dispatch("1508256359", new Object[]{this, text, Boolean.valueOf(isSelected)});
        } else if (this.sortTab != null) {
            // The tab's selected flag is cleared first, then it gets state 2 when isSelected is
            // true and state 0 otherwise; with no sort title, sortTab is null and the call does
            // nothing.
            this.sortTab.setHasSelected(false);
            this.sortTab.setMenuText(text);
            this.sortTab.updateStatus(isSelected ? 2 : 0);
        }
    }

    public void setServerTabText(String text, boolean isSelected) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-84020382")) {
            ipChange.ipc$dispatch("-84020382", new Object[]{this, text, Boolean.valueOf(isSelected)});
        } else if (this.serverTab != null) {
            this.serverTab.setHasSelected(false);
            this.serverTab.setMenuText(text);
            this.serverTab.updateStatus(isSelected ? 2 : 0);
        }
    }

    public void setAccountTabText(String text, boolean isSelected) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-860236324")) {
            ipChange.ipc$dispatch("-860236324", new Object[]{this, text, Boolean.valueOf(isSelected)});
        } else if (this.accountTab != null) {
            this.accountTab.setHasSelected(false);
            this.accountTab.setMenuText(text);
            this.accountTab.updateStatus(isSelected ? 2 : 0);
        }
    }

    public void setTabOptionSelect(boolean isSelected) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "56418131")) {
            ipChange.ipc$dispatch("56418131", new Object[]{this, Boolean.valueOf(isSelected)});
        } else if (this.optionTab != null) {
            this.optionTab.setTabOptionSelect(isSelected);
        }
    }

    /**
     * User has clicked a filter menu tab for open/close the menu.
     *
     * @param view tab item view.
     */
    public void toggleMenu(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-395663848")) {
            ipChange.ipc$dispatch("-395663848", new Object[]{this, view});
            return;
        }
        // Visits every tab except the last, so the last tab never opens a panel here; the clicked
        // tab toggles, and every other visited tab is set to state 0 with its panel hidden.
        for (int i = 0; i < tabBar.getChildCount() - 1; i++) {
            if (view == tabBar.getChildAt(i)) {
                // Clicking the tab that is already open closes everything.
                if (this.selectedIndex == i) {
                    hideMenu();
                } else {
                    int previousIndex = this.selectedIndex;
                    // The panel and mask animate in only when nothing was open or the drawer tab
                    // was the selection; switching between in-place tabs only swaps which child is
                    // visible.
                    if (previousIndex == -1 || previousIndex == tabBar.indexOfChild(this.optionTab)) {
                        menuContainer.setVisibility(VISIBLE);
                        menuContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), RAnim.dd_menu_in));
                        maskView.setVisibility(VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), RAnim.dd_mask_in));
                    }
                    // menuContainer needs a child i for every tab index reached here.
                    menuContainer.getChildAt(i).setVisibility(VISIBLE);
                    this.selectedIndex = i;
                    setTabState(i, 1);
                }
            } else {
                // The loop keeps going after the match, so tabs both before and after the clicked
                // one are reset.
                setTabState(i, 0);
                menuContainer.getChildAt(i).setVisibility(GONE);
            }
        }
    }

    /**
     * Resets the selected tab, hides the panel and mask, clears selectedIndex and hides the
     * keyboard; with nothing selected the call does nothing and logs nothing.
     */
    public void closeMenu(@Nullable GoodsListParams params, String logName) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1299549351")) {
            ipChange.ipc$dispatch("1299549351", new Object[]{this, params, logName});
            return;
        }
        int i = this.selectedIndex;
        if (i != -1) {
            setTabState(i, 0);
            menuContainer.setVisibility(GONE);
            maskView.setVisibility(GONE);
            this.selectedIndex = -1;
            KeyboardUtil.hideKeyboard(getContext(), this);
            if (params != null) {
                // The log gets the 1-based tab position: closing tab 0 logs 1.
                this.goodsLogClient.logMenuClose(i + 1, true, logName, params);
            }
        }
    }

    /** The legacy goods list's params: logged as the list's params of the same values. */
    public void closeMenu(@Nullable com.gallafen.mall.legacy.goodslist.bean.GoodsListParams params, String logName) {
        // A null legacy params stays null, so nothing is logged; otherwise it is converted and
        // passed to the shared overload.
        closeMenu(params == null ? null : GoodsListLogClient.toListParams(params), logName);
    }

    public void hideMenu() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-222588242")) {
            ipChange.ipc$dispatch("-222588242", new Object[]{this});
        } else {
            // The cast chooses between the two overloads, since a bare null would match both; null
            // params means the close is not logged.
            closeMenu((GoodsListParams) null, "");
        }
    }

    /**
     * Check whether other filter menu is open or not.
     *
     * @return boolean
     */
    public boolean isOtherMenuOpen() {
        IpChange ipChange = $ipChange;
        // True only when a tab is selected and it is not the option tab; e.g. with the option tab
        // at 3, selectedIndex 1 gives true and selectedIndex 3 gives false.
        return AndroidInstantRuntime.support(ipChange, "-544493458") ? ((Boolean) ipChange.ipc$dispatch("-544493458", new Object[]{this})).booleanValue() : this.selectedIndex != -1 && this.selectedIndex != this.tabBar.indexOfChild(this.optionTab);
    }

    /**
     * Update Tab display.
     *
     * @param position tab position
     * @param state    state 1:open 0:close
     */
    public final void setTabState(int position, int state) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-9791464")) {
            ipChange.ipc$dispatch("-9791464", new Object[]{this, Integer.valueOf(position), Integer.valueOf(state)});
            return;
        }
        // An out-of-range position such as -1 yields null, and nothing changes.
        View view = this.tabBar.getChildAt(position);
        if (view instanceof ItemMenuTabView) {
            ((ItemMenuTabView) view).updateStatus(state);
        }
    }

    public int dpToPx(float dp) {
        IpChange ipChange = $ipChange;
        // Converts dp to pixels with DensityUtil for this view's context.
        return AndroidInstantRuntime.support(ipChange, "1556072957") ? ((Integer) ipChange.ipc$dispatch("1556072957", new Object[]{this, Float.valueOf(dp)})).intValue() : DensityUtil.dp2px(getContext(), dp);
    }
}
