/*
 * Shows a two-tab favourites screen, with goods and shops in a ViewPager2, and shares one
 * MyFavoriteViewModel with the child list fragments it creates. onInitView sets up the popup menu,
 * the toolbar and the tabs. It then observes the view model's LiveData to drive the manage label,
 * the delete button text, the batch-select bar and the loading dialog. Delete opens a confirmation
 * dialog, and the positive button calls removeAllSelectFavItem. Its outcome comes back through
 * removeResult, which shows a toast and reloads the tab counts.
 */
package com.gallafen.mall.favorite

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.base.uikit.menu.JymPopupMenu
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.base.uikit.widget.ButtonView
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.common.mtop.ResultBuilder
import com.gallafen.mall.favorite.holder.FavTabHolder
import com.gallafen.mall.favorite.model.FavTabBean
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import app.util.ToastUtils
import com.r2.diablo.arch.component.navigation.BackNavigator
import com.gallafen.base.uikit.menu.MenuItem as PopupMenuItem
import com.gallafen.base.uikit.toolbar.ToolbarIconItem
import com.gallafen.base.uikit.toolbar.ToolbarSpacerItem
import com.gallafen.base.uikit.toolbar.ToolbarTitleItem
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import app.base.mall.module.MiscManager
import com.gallafen.mall.ui.dialog.DialogHelper
import lib.app.mall.favorite.R
import com.gallafen.mall.goodslist3.main.StatHelper
import com.gallafen.common.mtop.ResultConverter
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade as ComponentRegistry
class MyFavoriteFragment : BaseDataFragment() {

    /**
     * Scoped to this fragment, and the same instance is assigned to each goods or shop child
     * fragment, so selection and edit state are shared across pages.
     */
    private val viewModel: MyFavoriteViewModel by viewModels()

    /**
     * Stays null if context was null in initPopupMenu; the toolbar's more icon then does nothing
     * when tapped.
     */
    private var popupMenu: JymPopupMenu? = null

    private fun initPopupMenu() {
        // Each item's key is what the click listener matches on.
        val items = listOf(
            PopupMenuItem("", R.drawable.ic_icon_home, key = "home"),
            PopupMenuItem("", R.drawable.ic_icon_msg, key = "msg"),
            PopupMenuItem("", R.drawable.ic_icon_sell, key = "seller"),
        )
        context?.let {
            popupMenu = JymPopupMenu(it).apply {
                setItems(items)
                // Every key opens the home target with a different "tab" extra; a key not listed
                // falls through with no action.
                setOnItemClickListener { _, _, _, item ->
                    when (item.key) {
                        "home" -> {
                            val params = Bundle()
                            params.putString("tab", "main")
                            MiscManager.homeTarget().open(params)
                        }
                        "seller" -> {
                            val params = Bundle()
                            params.putString("tab", "seller")
                            MiscManager.homeTarget().open(params)
                        }
                        "msg" -> {
                            val params = Bundle()
                            params.putString("tab", "message")
                            MiscManager.homeTarget().open(params)
                        }
                    }
                }
            }
        }
    }

    private fun initTab() {
        // The adapter captures this list, so the pager's item count follows its size.
        val tabs: MutableList<FavTabBean> = mutableListOf(FavTabBean(0, "", 0),
            FavTabBean(1, "", 0))

        val favAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return tabs.size
            }

            // favType 0 loads a goods list and 1 a shop list, each handed the shared viewModel;
            // any other value loads a goods list with no view model set. If the loader returns
            // another type, the as? cast leaves viewModel unassigned.
            override fun createFragment(position: Int): Fragment {
                val favType = tabs[position].favType
                return when (favType) {
                    0 -> {
                        ComponentRegistry.getInstance().getEnvironment()
                            .loadFragment(GoodsFavListFragment::class.java.name).also {
                                (it as? GoodsFavListFragment)?.viewModel = viewModel
                        }
                    }
                    1 -> {
                        ComponentRegistry.getInstance().getEnvironment()
                            .loadFragment(ShopFavListFragment::class.java.name).also {
                                (it as? ShopFavListFragment)?.viewModel = viewModel
                        }

                    }
                    else -> {
                        ComponentRegistry.getInstance().getEnvironment()
                            .loadFragment(GoodsFavListFragment::class.java.name)

                    }
                }
            }
        }
        val viewPager = requireView().findViewById<ViewPager2>(R.id.viewpager)
        viewPager.adapter = favAdapter
        // Swiping is off, so pages change only through the tab layout.
        viewPager.isUserInputEnabled = false

        // Binds the tab layout to the pager with the tab at index 0 selected first.
        requireView().findViewById<RecyclerTabLayout>(R.id.fav_tab).setup(
            R.layout.tab_fav_item, FavTabHolder::class.java, viewPager, tabs, 0
        )
        requireView().findViewById<RecyclerTabLayout>(R.id.fav_tab).onTabSelectedListener = (object : RecyclerTabLayout.OnTabSelectedListener{
            override fun onTabSelected(
                previousTab: Int,
                curHolder: ItemViewHolder<*>?,
                prevHolder: ItemViewHolder<*>?
            ) {
                // Runs before selectTab, so it compares against the view model's tab before the
                // switch and resets the manage label, hides the batch bar and unchecks its box
                // only on a change.
                if (viewModel.currentTab != previousTab) {
                    requireView().findViewById<TextView>(R.id.tvMange).setText("")
                    requireView().findViewById<ViewGroup>(R.id.llBatchSelect).visibility = View.GONE
                    requireView().findViewById<CheckBox>(R.id.cbBatchSelect).isChecked = false
                }
                // Only 1 maps to the shop tab; any other index, for example 2, selects tab 0.
                if(previousTab == 1) {
                    viewModel.selectTab(1)
                } else {
                    viewModel.selectTab(0)
                }

                (curHolder as? FavTabHolder)?.updateSelectedStyle()
                (prevHolder as? FavTabHolder)?.updateSelectedStyle()
            }
        })
    }

    private fun initToolBar() {
        context?.let {
            // Items are added left to right: back, spacer, title, spacer, more, with a spacer on
            // each side of the title.
            var toolbar = requireView().findViewById<Toolbar>(R.id.toolBar)
            toolbar.addItem(
                ToolbarIconItem(it,  R.drawable.ic_back) {
                    BackNavigator.back()
                }
            )

            toolbar.addItem(ToolbarSpacerItem(it))

            toolbar.addItem(ToolbarTitleItem(it, "").apply {
                setTextColor(ContextCompat.getColor(requireContext(), R.color.color_text_1))
            })

            toolbar.addItem(ToolbarSpacerItem(it))

            toolbar.addItem(ToolbarIconItem(it,
                R.drawable.ic_nav_icon_more) { view ->
                popupMenu?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    } else {
                        it.showAsDropDown(view)
                    }
                }
            })

            toolbar.setBackgroundResource(R.color.uikit_color_white)
        }
    }

    override fun getContentLayout(): Int {
        // Every view id looked up with requireView() in this class must exist in this layout.
        return R.layout.fragment_my_favorite
    }

    @SuppressLint("")
    override fun onInitView(view: View) {
        initPopupMenu()
        initToolBar()
        initTab()
        // The label's current text picks whether every item is selected or cleared; the label is
        // then rewritten and the click logged.
        requireView().findViewById<TextView>(R.id.tvMange).setOnClickListener {
            val tv = requireView().findViewById<TextView>(R.id.tvMange)
            if (tv.text == "") {
                viewModel.setAllSelected(true)
                requireView().findViewById<TextView>(R.id.tvMange).setText("")
            } else {
                viewModel.setAllSelected(false)
                requireView().findViewById<TextView>(R.id.tvMange).setText("")
            }
            statClick(generateCurrentSpm("managebutton"))
        }

        viewModel.selectedCount.observe(this) {
            if (it != null) {
                // A zero count sets the button text and stops there, so the tab lookup is skipped.
                if (it == 0) {
                    requireView().findViewById<ButtonView>(R.id.tvDelete).setText("")
                    return@observe
                }
                // This lookup always takes the favType 0 tab, whatever tab is current.
                val tab = viewModel.tabs.value?.firstOrNull { it ->
                    it.favType == 0
                }
                // In edit mode on tab 0, a count below the tab's num shows num instead. Example:
                // num 12 and 5 selected shows 12; outside edit mode it shows 5.
                requireView().findViewById<ButtonView>(R.id.tvDelete).setText("${
                    if (viewModel.editMode.value == true
                        && viewModel.currentTab == 0
                        && tab != null
                        && it < tab.num
                    ) {
                        tab.num
                    } else {
                        it
                    }
                }")
            }

        }

        viewModel.selectAllState.observe(this) {
            // Hiding the bar also unchecks the box, so it never reopens checked from an earlier
            // state.
            requireView().findViewById<LinearLayoutCompat>(R.id.llBatchSelect).visibility =
                if (it) View.VISIBLE else {
                    requireView().findViewById<CheckBox>(R.id.cbBatchSelect).isChecked = false
                    View.GONE
                }
            requireView().findViewById<CheckBox>(R.id.cbBatchSelect).setText("")
        }

        viewModel.emptyState.observe(this) {
            // The manage label is shown only while emptyState is true.
            requireView().findViewById<TextView>(R.id.tvMange).visibility = if(it) View.VISIBLE else View.GONE
        }

        // Each new tab list is shown with the view model's currentTab kept selected.
        viewModel.tabs.observe(this) {
            (requireView().findViewById<RecyclerTabLayout>(R.id.fav_tab)).setDataAndSelect(it, viewModel.currentTab)
        }

        // A click only toggles in the view model; the editMode observer below then sets the box,
        // so the box follows editMode.
        requireView().findViewById<CheckBox>(R.id.cbBatchSelect).setOnClickListener {
            viewModel.toggleSelectAll()
        }
        viewModel.editMode.observe(this) {
            requireView().findViewById<CheckBox>(R.id.cbBatchSelect).isChecked = it
        }

        // Both false and null hide the loading dialog.
        viewModel.loadingLive.observe(this) { it ->
            if (it == true) {
                showLoadingDialog("")
            } else {
                hideLoading()
            }
        }

        // On success, reloading tab counts refreshes the num values that the delete label and
        // dialog read.
        val resultBuilder = ResultBuilder<Boolean>().apply {
            onSuccess = {
                ToastUtils.show("")
                viewModel.loadTabNum()
            }
            onFailed = { code, msg -> ToastUtils.show(""); }
        }
        // Dispatches each removal state to the matching builder callback
        viewModel.removeResult.observe(this) { state ->
            val result = ResultConverter.convert(state)
            // A success with a null result goes to onDataEmpty, not onSuccess; states other than
            // the three matched are ignored.
            if (result is ResultState.ResultSuccess) {
                val data = result.data?.result
                if (data != null) {
                    resultBuilder.onSuccess.invoke(data)
                } else {
                    resultBuilder.onDataEmpty.invoke()
                }
            } else if (result is ResultState.ResultLoading) {
                resultBuilder.onLoading.invoke()
            } else if (result is ResultState.ResultError) {
                resultBuilder.errorAction.invoke(result.code, result.message)
            }
        }

        requireView().findViewById<ButtonView>(R.id.tvDelete).setOnClickListener {

            // The tip text depends on whether the goods tab (0) or another tab is current.
            val tips = if (viewModel.currentTab == 0) {
                ""
            } else {
                ""
            }

            // Unlike the selectedCount observer, this matches the tab by currentTab.
            val tab = viewModel.tabs.value?.firstOrNull {
                it.favType == this.viewModel.currentTab
            }

            val count = viewModel.selectedCount.value ?: 0

            // Same rule as the button label. Example: edit mode, count 3, tab num 8 gives 8; with
            // no matching tab, num counts as 0 and the count is shown.
            val showCount =
                (if (viewModel.editMode.value == true && count < (tab?.num ?: 0)) tab?.num
                    ?: 0 else count)

            val dialog = DialogHelper.createDialog(requireContext(),
                content = "${showCount}${tips}",
                positiveText = "",
                negativeText = "",
                listener = { dialog, which ->
                    dialog?.dismiss()
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        viewModel.removeAllSelectFavItem()
                    }
                })
            // If no dialog is created, nothing is shown but the click is still logged.
            dialog?.show()
            // Logs the raw selected count, not the showCount used in the dialog.
            statClick(generateCurrentSpm("deletebutton"), viewModel.selectedCount.value)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both arguments are optional; without num, null is put under "num".
     */
    private fun statClick(spm: String? = null, num: Int? = null) {
        StatHelper.put(StatEventBuilder.makeTech("click").withSpm(spm, this),
            "num", num).commit()
    }

    override fun getBizLogPageName(): String {
        // Page name used for this fragment's business logging.
        return "collectionpage";
    }

    override fun isParent(): Boolean {
        return true
    }

    override fun isImmerse(): Boolean {
        return true
    }
}
