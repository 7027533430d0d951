/*
 * Builds and runs a drop-down filter menu for a goods list. A translucent mask and a content frame
 * are added to the container, and one panel per tab (server, sort, price) is stacked inside the
 * frame. A tap on a tab either opens the filter page through the router or shows the panel whose
 * child position matches the tab position. selectedIndex records which panel is open. Each panel
 * reports a choice through a SelectInfoCallback, which relabels the tab and, unless partialRefresh
 * is set, passes the choice to the view model and closes the menu.
 */
package com.gallafen.mall.goodslist3.menu

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.gallafen.mall.goodslist3.bean.EmptyLessKeywordData
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO
import com.gallafen.mall.goodslist3.menu.bean.DropOption
import com.gallafen.mall.goodslist3.menu.bean.GoodsServerSelectInfo
import com.gallafen.mall.goodslist3.menu.bean.GoodsSortBean
import com.gallafen.mall.goodslist3.menu.view.DropOptionMenu
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import lib.app.common.util.GoodsListUtils
import com.gallafen.mall.goodslist3.R
import com.gallafen.mall.goodslist3.menu.listener.MenuTabListener
import com.gallafen.mall.goodslist3.params.OptionParamsConverter
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DeviceInfo
import com.r2.diablo.arch.library.base.util.JsonUtils

internal class GoodsListMenuComponent(
    private var context: Context,
    private val menuContainerView: FrameLayout,
    private val dropOptionMenu: DropOptionMenu,
    owner: LifecycleOwner,
    viewModel: GoodsListMenuViewModel3
) {
    /**
     * Packed ARGB color whose high byte 0xB3 makes the mask partly transparent, so the list stays
     * faintly visible behind the open panel.
     */
    private val maskColor = 0xB30F131A.toInt()
    /**
     * Sets the content frame's height as a fraction of screen height. For example, a 2000 px
     * screen gives a 1200 px frame.
     */
    private val menuHeightRatio = 0.6f
    private var maskView: View? = null
    private var serverView: MenuServerView? = null
    private var menuContentLayout: FrameLayout? = null

    private val owner: LifecycleOwner
    private val viewModel: GoodsListMenuViewModel3

    /**
     * Holds -1 while the menu is closed. Otherwise it holds the child position of the visible
     * panel in menuContentLayout, which equals the clicked tab position.
     */
    private var selectedIndex = -1

    private var priceOptionView: MenuPriceOptionView? = null

    init {
        this.owner = owner
        this.viewModel = viewModel
        // The mask must be added before initMenu appends the content frame, so that the frame is
        // drawn above the mask.
        addMaskView()
        initMenu()
    }

    private fun addSortMenu() {
        MenuSortView(context, viewModel, owner, object : SelectInfoCallback<GoodsSortBean?> {
            override fun onSelected(info: GoodsSortBean?, partialRefresh: Boolean, localApply: Boolean) {
                dropOptionMenu.setTabText(DropOption("排序", info?.name ?: "综合排序"))
                // A partial refresh only updates the tab label and leaves the menu open. The
                // selection is applied to the view model only on a final choice.
                if (!partialRefresh) {
                    viewModel.applySortSelection(info?.id, info?.name)
                    hideMenu()
                }
            }
        }).also {
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            menuContentLayout?.addView(it)
        }
    }

    private fun addPriceMenu() {
        priceOptionView = MenuPriceOptionView(context, viewModel, owner, object : SelectInfoCallback<Map<String, SearchConditionDTO>?> {
            override fun onSelected(
                data: Map<String, SearchConditionDTO>?,
                partialRefresh: Boolean,
                localApply: Boolean
            ) {
                // Builds the label from the first statConditionList value of each entry, and a
                // later entry overrides an earlier one. A value containing "-" such as "100-200"
                // is shown as is, while "500" becomes "500以上". If no entry has a usable value, the
                // label stays "价格".
                var rangeString = "价格"
                data?.let {
                    for (entry in it) {
                        if (!entry.value?.statConditionList.isNullOrEmpty()) {
                            val temp = entry.value?.statConditionList?.get(0)
                            if (temp != null && temp.contains("-")) {
                                rangeString = temp
                                // Skips only the "以上" suffix branch for a range value and moves on
                                // to the next entry.
                                continue
                            }
                            if (!TextUtils.isEmpty(temp)) {
                                rangeString = "$temp"+"以上"
                            }
                        }

                    }
                }
                // The third argument is the number of price conditions, or 0 when data is null.
                dropOptionMenu.setTabText(DropOption("价格", rangeString, data?.size ?: 0))
                if (!partialRefresh) {
                    viewModel.applyPriceCondition(data)
                    hideMenu()
                }
            }
        }).also {
            it.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            menuContentLayout?.addView(it)
        }
    }

    private fun addMaskView() {
        View(context).also {
            maskView = it
            it.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            it.setBackgroundColor(maskColor)
            // Tapping the dimmed area outside the panel closes the menu.
            it.setOnClickListener {
                hideMenu()
            }
            menuContainerView.addView(it)
            // The mask stays hidden until toggleMenu opens the first panel.
            it.visibility = View.GONE
        }
    }

    private fun initMenu() {
        // In select-list mode the server and filter tabs are left out, so the tab positions shift
        // down accordingly.
        val data = if (viewModel.optionParams.isSelectList) {
            arrayListOf("排序", "价格")
        } else {
            arrayListOf("服务器", "排序", "价格", "筛选")
        }
        dropOptionMenu.setData(data, object : MenuTabListener {
            override fun onTabClick(index: Int) {
                // Tracking runs for every tab tap, including the filter tab, before any menu
                // action.
                viewModel.trackFilter(data[index])
                // The filter tab never toggles a panel. It closes any open panel, sends the
                // current option params plus the JSON condition list as "optionList", and opens
                // the option page. A non-null result has its "optionMap" parsed and applied, while
                // a null result changes nothing.
                if (data[index] == "筛选") {
                    hideMenu()
                    val params = OptionParamsConverter.Companion.toBundle(viewModel.optionParams).apply {
                        putString("optionList", JsonUtils.toJson(viewModel.searchConditionList))
                    }
                    Router.jumpTo(Router
                        .Action("com.gallafen.mall.goodslist3.menu.GoodsOptionFragment", params)
                        .setResultListener(object : IResultListener() {
                            override fun onResult(result: Bundle?) {
                                if (result == null) return
                                viewModel.applyOptionParams(
                                    OptionParamsConverter.Companion.parseOptionMap(result.getString("optionMap")),
                                    false, true
                                )
                            }
                        }))
                } else {
                    toggleMenu(index)
                }
            }
        })
        // Removes whatever view sits at child position 2 of the container, if any, before the new
        // content frame is appended.
        if (menuContainerView.getChildAt(2) != null) {
            menuContainerView.removeViewAt(2)
        }

        FrameLayout(context).also {
            menuContentLayout = it
            it.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (DeviceInfo.getScreenHeight() * menuHeightRatio).toInt()
            )
            // The frame starts hidden; toggleMenu makes it visible.
            it.visibility = View.GONE
            menuContainerView.addView(it)
        }

        // Panels are added in the same order as the tabs, because toggleMenu shows child i for tab
        // i. Reordering these calls would open the wrong panel.
        if (!viewModel.optionParams.isSelectList) {
            addServerMenu()
        }
        addSortMenu()
        addPriceMenu()
        observeTabText()
    }

    private fun observeTabText() {
        // Lets the view model relabel tabs directly, in addition to the panel callbacks.
        this.viewModel.dropOption.observe(owner, object : Observer<DropOption> {
            override fun onChanged(dropOption: DropOption) {
                dropOptionMenu.setTabText(dropOption)
            }
        })
    }

    // 服务器选择过滤
    protected fun addServerMenu() {
        // The server panel fills the frame and is kept in serverView, so that keyword actions can
        // set its selection later.
        MenuServerView(context, viewModel, owner, object : SelectInfoCallback<GoodsServerSelectInfo?> {
            override fun onSelected(
                info: GoodsServerSelectInfo?,
                partialRefresh: Boolean,
                localApply: Boolean
            ) {
                Logger.debug("GoodsListMenuComponent MenuServerView onClick == $partialRefresh")
                dropOptionMenu.setTabText(DropOption("服务器", info?.tabText ?: "全部服务器"));
                if (!partialRefresh) {
                    viewModel.applyServerSelection(info)
                    hideMenu()
                }
            }
        }).also {
            it.setLayoutParams(
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            menuContentLayout?.addView(it)
            serverView = it
        }
    }

    fun toggleMenu(index: Int) {
        // Tapping the tab that is already open closes the menu.
        if (selectedIndex == index) {
            hideMenu()
        } else {
            // The entry animations run only when opening from the closed state. Switching between
            // panels just swaps which child is visible.
            if (selectedIndex == -1) {
                menuContentLayout?.visibility = View.VISIBLE
                menuContentLayout?.animation =
                    AnimationUtils.loadAnimation(context, R.anim.dd_menu_in)
                maskView?.visibility = View.VISIBLE
                maskView?.animation = AnimationUtils.loadAnimation(context, R.anim.dd_mask_in)
            }
            // 处理子类显示
            menuContentLayout?.apply {
                var child: View
                var i = 0
                val childNum = this.childCount
                while (i < childNum) {
                    child = this.getChildAt(i)
                    child.visibility = if (index == i) View.VISIBLE else View.GONE
                    if (index == i) {
                        // Only a MenuServerView gets onVisibilityRefresh when it becomes the shown
                        // panel.
                        val equip = this.getChildAt(i) as? MenuServerView
                        if (equip != null) {
                            equip.onVisibilityRefresh()
                        }
                    }
                    i++
                }
            }
            selectedIndex = index
        }
    }

    /**
     * Returns true if an open menu was closed and false if the menu was already closed. With
     * needReset false, the soft keyboard is left as it is. The cast gives null when context is not
     * an Activity.
     */
    fun hideMenu(needReset: Boolean = true): Boolean {
        if (selectedIndex >= 0) {
            menuContentLayout?.visibility = View.GONE
            maskView?.visibility = View.GONE
            selectedIndex = -1
            if (needReset){
                DeviceInfo.hideKeyboard(context as? Activity)
            }
            return true
        }
        return false
    }

    fun applyEmptyLessKeywords(list: List<EmptyLessKeywordData>) {
        // Clears the applied option params first, then re-applies the price panel's queries.
        viewModel.applyOptionParams(null, false, true)
        priceOptionView?.applyQueries()
        // Only type 4 entries restore the server selection. The parent id comes from the first
        // such entry, and each value id is parsed with toLongOrNull before safeLong. If no entry
        // has type 4, the server panel is left untouched.
        list.filter { ( it.type == 4)}.takeIf { !it.isEmpty() }?.let {
            serverView?.setClientSelection(GoodsListUtils.safeLong(it.firstOrNull()?.parentId), it.map { GoodsListUtils.safeLong(it.valueId.toLongOrNull()) })
        }
    }

    fun applyEmptyLessKeyword(data: EmptyLessKeywordData) {
        // Type 2 is handled by the price panel and type 4 by the server panel. Any other type
        // toggles the condition with its groupKey and valueId in the view model.
        when (data.type) {
            2-> {
                // 取消价格筛选
                priceOptionView?.applyQueries()
            }
            4-> {
                // 取消服务器筛选
                serverView?.setClientSelection(GoodsListUtils.safeLong(data.parentId), listOf(GoodsListUtils.safeLong(data.valueId.toLongOrNull())))
            }
            else-> {
                viewModel.toggleCondition(data.groupKey, data.valueId)
            }
        }
    }
}
