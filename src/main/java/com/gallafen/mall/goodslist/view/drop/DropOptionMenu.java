/*
 * Builds a drop-down filter bar for the goods list: a row of equal-width tabs, a thin underline,
 * and a content area that stacks the list, a dimming mask and a popup panel. Clicking a tab shows
 * the popup view at the same index along with the mask, while the "筛选" tab opens the end drawer
 * instead; selectedIndex records what is open, and applyOption clears it. init must run after
 * construction, since it builds the tabs and popups and subscribes to the menu view model, whose
 * DropOption and query-map updates close menus, reset tabs, rewrite tab texts and mark the filter
 * tab.
 */
package com.gallafen.mall.goodslist.view.drop;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.gallafen.mall.goodslist.bean.DropOption;
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean;
import com.gallafen.mall.goodslist.ui.list.GoodsListViewModel;
import com.gallafen.mall.goodslist.ui.menu.GoodsListMenuViewModel;

import com.gallafen.mall.R.anim;
import com.gallafen.mall.R.styleable;
import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.util.DeviceUtil;
import com.r2.diablo.arch.library.base.util.DimenUtils;

import java.util.List;
import java.util.Map;

public class DropOptionMenu extends LinearLayout {
    /**
     * underline color
     */
    public int underlineColor = 0xFFE6E8EB;


    /**
     * the color of the mask which is under the menuview
     */
    public int maskColor = 0xB30F131A;
    /**
     * the percent of the menu height (50% screen height by default)
     */
    public float menuHeightPercent = 0.5f;

    /**
     * menu background color
     */
    public int menuBackgroundColor = 0xffffffff;

    /*tabs*/
    public ItemMenuTabView accountTab;
    public ItemMenuTabView serverTab;
    public ItemMenuTabView sortTab;
    public ItemMenuTabView filterTab;

    /**
     * Tab titles in display order; index i is also the child index of the tab and of its popup
     * view, and each title is used as the tab's tag.
     */
    public List<String> tabTitles;

    public View underline;
    public View maskView;
    public GoodsListViewModel goodsListViewModel;
    public GoodsListMenuViewModel menuViewModel;


    /**
     * Child index of the open tab in tabContainer, or -1 when none is open; after the drawer opens
     * it holds the filter tab's index.
     */
    public int selectedIndex = -1;
    public LinearLayout tabContainer;
    public FrameLayout contentContainer;
    public FrameLayout popupContainer;
    public DrawerLayout drawerLayout;

    public DropOptionMenu(Context context) {
        this(context, null);
    }

    public DropOptionMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropOptionMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(LinearLayout.VERTICAL);
        // XML attributes override the field defaults above only when they are set; they are read
        // before the views below use them.
        TypedArray ta = context.obtainStyledAttributes(attrs, styleable.DropOptionMenu);

        underlineColor = ta.getColor(styleable.DropOptionMenu_ddunderlineColor, underlineColor);

        menuBackgroundColor = ta.getColor(styleable.DropOptionMenu_ddmenuBackgroundColor, menuBackgroundColor);
        maskColor = ta.getColor(styleable.DropOptionMenu_ddmaskColor, maskColor);
        menuHeightPercent = ta.getFloat(styleable.DropOptionMenu_ddmenuMenuHeightPercent, menuHeightPercent);
        ta.recycle();

        // init tab_menu
        tabContainer = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tabContainer.setOrientation(HORIZONTAL);
        tabContainer.setBackgroundColor(menuBackgroundColor);
        tabContainer.setLayoutParams(params);

        // Fixed child order of this layout: 0 is the tab bar, 1 the underline, 2 the content area.
        addView(tabContainer, 0);

        // underline
        underline = new View(getContext());
        underline.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(0.5f)));
        underline.setBackgroundColor(underlineColor);
        addView(underline, 1);

        // init FrameLayout
        contentContainer = new FrameLayout(context);
        contentContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(contentContainer, 2);
    }


    /**
     * init tabs and popupViews
     *
     * @param contentView main content
     */
    public void init(@NonNull List<String> tabTexts, @NonNull List<View> popupViews, @NonNull View contentView, DrawerLayout drawer, GoodsListMenuViewModel menuModel, GoodsListViewModel listModel, LifecycleOwner listViewOwner) {

        // buildTabs below reads tabTitles, so the fields must be set first.
        this.drawerLayout = drawer;
        this.tabTitles = tabTexts;
        this.goodsListViewModel = listModel;
        this.menuViewModel = menuModel;

        /*禁用手势打开Drawer*/
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Keeps selectedIndex in step with the drawer, so the filter tab counts as the open tab
        // while the drawer is shown.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // 如果打开Drawer前有其他菜单被选中，则重置其选中状态
                if (isOtherMenuOpen()) {
                    applyOption(null);
                }
                // With the filter index stored, toggleTab treats a later tab click as opening from
                // a closed state, and isOtherMenuOpen stays false.
                selectedIndex = tabContainer.indexOfChild(filterTab);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Returns the filter tab to state 0; selectedIndex keeps the filter index after
                // the drawer closes.
                setTabState(selectedIndex, 0);
                /*当关闭筛选面板时，收起键盘*/
                DeviceUtil.hideKeyboard(drawer);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        buildTabs(listModel);

        // Content-area child order is 0 for the caller's content, 1 for the mask and 2 for the
        // popup panel; a FrameLayout draws later children on top, so the mask and panel cover the
        // content.
        contentContainer.addView(contentView, 0);

        /*mask*/
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        // Tapping the dimmed area closes the open popup without a result.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                applyOption(null);
            }
        });
        contentContainer.addView(maskView, 1);
        maskView.setVisibility(GONE);

        /*先移除旧的popupContainer*/
        if (contentContainer.getChildAt(2) != null) {
            // Drops any panel already at index 2, so the new panel takes that slot.
            contentContainer.removeViewAt(2);
        }

        // add popup menu
        popupContainer = new FrameLayout(getContext());
        // Panel height is the screen height times menuHeightPercent, e.g. 2000 px × 0.5 = 1000 px;
        // the cast truncates.
        popupContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DeviceUtil.getScreenHeight() * menuHeightPercent)));
        popupContainer.setVisibility(GONE);
        contentContainer.addView(popupContainer, 2);

        for (int i = 0; i < popupViews.size(); i++) {
            // Popup i belongs to tab i. Only the popup at the server tab's index fills the panel
            // height, and the rest wrap their content; with no server tab that index is -1 and no
            // popup matches.
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tabContainer.indexOfChild(serverTab) == i ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
            popupContainer.addView(popupViews.get(i), i);
        }


        menuModel.getDropOption().observe(listViewOwner, new Observer<DropOption>() {
            @Override
            public void onChanged(DropOption currentOption) {

                Logger.log("DropOption == " + currentOption.getTitle());
                // 判断选项是否来自筛选面板
                if (currentOption.getPostion() == null || !currentOption.getPostion().equals("筛选")) {
                    // 需要关闭当前展开的菜单
                    if (currentOption.getCloseTab()) {
                        // A closeTab option closes and reports the open popup through applyOption
                        // before any reset or text update.
                        applyOption(currentOption);
                    }
                    // 判断是否需要重置所有筛选项
                    if (currentOption.isResetTab()) {
                        resetTabs();
                    }
                    // 只需要更新单独tab的文案
                    if (currentOption.getPostion() != null && !TextUtils.isEmpty(currentOption.getTitle())) {
                        // updateTab handles only the account, server and sort titles; other
                        // positions change nothing.
                        updateTab(currentOption.getPostion(), currentOption.getTitle(), true);
                    }

                } else {
                    // Options from the filter panel only close the end drawer; the drawer listener
                    // then resets the filter tab.
                    if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
                        drawerLayout.closeDrawer(Gravity.END);
                    }
                }

            }
        });

        menuModel.getQueryMap().observe(listViewOwner, new Observer<Map<String, String>>() {
            @Override
            public void onChanged(Map<String, String> map) {
                // The filter tab is marked whenever any query parameter is set; a null or empty
                // map clears the mark.
                setTabOptionSelect(map != null && !map.isEmpty());
            }
        });
    }


    public final void buildTabs(GoodsListViewModel goodsListViewModel) {

        for (int i = 0; i < tabTitles.size(); i++) {

            // The second argument is true only for the "筛选" title.
            ItemMenuTabView itemMenuTabView = new ItemMenuTabView(getContext(), "筛选".equals(tabTitles.get(i)));
            itemMenuTabView.setMenuText(tabTitles.get(i));
            // Width 0 with weight 1 gives each tab an equal share of the bar; with four tabs, each
            // takes a quarter.
            itemMenuTabView.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));

            itemMenuTabView.setGravity(Gravity.CENTER);
            // The title doubles as the tag that the click handler and updateTab dispatch on.
            itemMenuTabView.setTag(tabTitles.get(i));

            tabContainer.addView(itemMenuTabView);
            // Titles outside the four listed ones still get a tab but no field.
            switch (tabTitles.get(i)) {

                case "帐号":
                    accountTab = itemMenuTabView;
                    break;
                case "服务器":
                    serverTab = itemMenuTabView;
                    break;
                case "排序":
                    sortTab = itemMenuTabView;
                    break;
                case "筛选":
                    filterTab = itemMenuTabView;
                    break;
                default:
                    break;
            }

            itemMenuTabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Object tag = v.getTag();

                    if (tag == "筛选") {
                        DropOptionMenu.this.openFilterDrawer(v);
                    } else {
                        DropOptionMenu.this.toggleTab(v);

                    }

                    // Checked after the toggle, so a click that closes a popup sends no event;
                    // titles without a case send an empty key.
                    String trackKey = "";
                    if (isOtherMenuOpen() || tag == "筛选") {
                        switch (tag.toString()) {
                            case "服务器":
                                trackKey = "filter_2";
                                break;
                            case "排序":
                                trackKey = "filter_3";
                                break;
                            case "筛选":
                                trackKey = "filter_4";
                                break;
                            default:
                                break;
                        }
                        goodsListViewModel.trackCategoryClick(null, menuViewModel.getCurrentParams(), trackKey);
                    }

                }
            });

        }


    }

    /**
     * update tab
     */
    public final void updateTab(String tag, String tabText, boolean hasSelected) {
        // tag must not be null; titles other than account, server and sort are ignored.
        if (tag.equals("帐号")) {
            setAccountTabText(tabText, hasSelected);
        } else if (tag.equals("服务器")) {
            setServerTabText(tabText, hasSelected);
        } else if (tag.equals("排序")) {
            setSortTabText(tabText, hasSelected);
        }
    }

    /**
     * reset tab
     */
    public void resetTabs() {
        // Resets only the children strictly between the first and the last, restoring each title
        // from tabTitles and setting state 0; with four tabs that covers indexes 1 and 2.
        for (int i = 1; i < tabContainer.getChildCount() - 1; i++) {
            ItemMenuTabView tabView = (ItemMenuTabView) tabContainer.getChildAt(i);
            tabView.setMenuText(tabTitles.get(i));
            tabView.setHasSelected(false);
            tabView.applyState(0);
        }
        // The filter tab's mark is cleared separately.
        setTabOptionSelect(false);
    }

    /**
     * Closes the open popup by sending a "_finish" tracking event, returning the tab to state 0,
     * hiding the panel and mask, and clearing selectedIndex. Example: with the sort tab open and a
     * result, the bean carries the result's ext and the key is "filter_3_finish"; with a null
     * result, no bean is sent and the key is just "_finish".
     */
    public void applyOption(DropOption resultOption) {
        // Nothing happens when no tab is open, so repeated calls do nothing.
        if (selectedIndex != -1) {
            String tag = tabTitles.get(selectedIndex);
            if (goodsListViewModel != null) {
                String trackKey = "";
                GoodsCategoryBean bean = null;

                if (resultOption != null) {

                    String statItemName = "";
                    switch (tag) {
                        case "服务器":
                            statItemName = resultOption.getTitle();
                            trackKey = "filter_2";
                            break;
                        case "排序":
                            statItemName = resultOption.getExt();
                            trackKey = "filter_3";
                            break;
                        default:
                            break;
                    }

                    bean = new GoodsCategoryBean();
                    bean.statItemName = statItemName;
                }
                goodsListViewModel.trackCategoryClick(bean, menuViewModel.getCurrentParams(), trackKey + "_finish");
            }
            setTabState(selectedIndex, 0);
            popupContainer.setVisibility(GONE);
            maskView.setVisibility(GONE);
            selectedIndex = -1;

            DeviceUtil.hideKeyboard(this);
        }
    }

    /**
     * True only when a tab other than the filter tab is open; the drawer's filter index does not
     * count.
     */
    public boolean isOtherMenuOpen() {
        return selectedIndex != -1 && selectedIndex != tabContainer.indexOfChild(filterTab);
    }

    /**
     * toggle tab
     */
    public final void toggleTab(View v) {

        // Walks every child except the last. Every tab other than v goes to state 0 and has its
        // popup hidden, which closes the previous popup when switching tabs.
        for (int i = 0; i < tabContainer.getChildCount() - 1; i++) {

            if (v == tabContainer.getChildAt(i)) {
                // clicking the open tab again closes it
                if (selectedIndex == i) {
                    applyOption(null);
                } else {
                    // The panel and mask animate in only from a closed state (nothing open, or
                    // only the drawer's filter index); switching between popups just swaps the
                    // visible child.
                    if (selectedIndex == -1 || selectedIndex == tabContainer.indexOfChild(filterTab)) {
                        popupContainer.setVisibility(VISIBLE);
                        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), anim.dd_menu_in));
                        maskView.setVisibility(VISIBLE);
                        maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), anim.dd_mask_in));
                    }

                    // Needs a popup view at index i, so popupContainer children must line up with
                    // the tabs.
                    popupContainer.getChildAt(i).setVisibility(VISIBLE);
                    selectedIndex = i;
                    setTabState(i, 1);
                }
            } else {
                setTabState(i, 0);
                popupContainer.getChildAt(i).setVisibility(GONE);
            }
        }
    }

    /**
     * An out-of-range index yields null from getChildAt, and the instanceof check then skips it,
     * as it does for non-tab children.
     */
    public final void setTabState(int index, int state) {

        View view = tabContainer.getChildAt(index);

        if ((view instanceof ItemMenuTabView)) {
            ((ItemMenuTabView) view).applyState(state);
        }
    }

    /**
     * Closes any open popup first, then opens the end drawer and puts the clicked tab in state 1;
     * the drawer listener sets selectedIndex.
     */
    public void openFilterDrawer(View v) {
        if (isOtherMenuOpen()) {
            applyOption(null);
        }

        drawerLayout.openDrawer(Gravity.END);

        if (v instanceof ItemMenuTabView) {
            ((ItemMenuTabView) v).applyState(1);
        }
    }

    public int dpToPx(float dpValue) {
        return DimenUtils.dpToPx(dpValue);
    }

    /**
     * 账号筛选是否应用
     */
    public void setTabOptionSelect(boolean applySelected) {
        // Skipped when no tab titled "筛选" was built.
        if (filterTab == null) {
            return;
        }
        filterTab.setTabOptionSelect(applySelected);

    }

    /**
     * 重新调整UI
     */
    public void setAccountTabText(String title, boolean hasSelected) {
        if (accountTab == null) {
            return;
        }
        // Clears the selected flag and replaces the title before applying state 2 when
        // hasSelected, otherwise 0; the server and sort setters below follow the same steps.
        accountTab.setHasSelected(false);
        accountTab.setMenuText(title);
        accountTab.applyState(hasSelected ? 2 : 0);

    }

    /**
     * 重新调整UI
     */
    public void setServerTabText(String title, boolean hasSelected) {
        // Does nothing when no server tab was built.
        if (serverTab == null) {
            return;
        }
        serverTab.setHasSelected(false);
        serverTab.setMenuText(title);
        serverTab.applyState(hasSelected ? 2 : 0);

    }

    /**
     * 重新调整UI
     */
    public void setSortTabText(String title, boolean hasSelected) {
        // Does nothing when no sort tab was built.
        if (sortTab == null) {
            return;
        }
        sortTab.setHasSelected(false);
        sortTab.setMenuText(title);
        sortTab.applyState(hasSelected ? 2 : 0);

    }

    /**
     * 设置底部线条的颜色
     */
    public void setUnderlineColor(@ColorInt int color) {
        // Changes only the drawn colour; the underlineColor field keeps its value.
        if (underline != null) {
            underline.setBackgroundColor(color);
        }
    }
}
