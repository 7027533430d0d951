/*
 * Shows a filterable goods list page with category tabs, drop-down menus, a hot-option header, a
 * quick-filter bar, a search overlay and paged results. Bundle arguments become filter parameters
 * in goodsMenuViewModel. Each new parameter set reaches goodsListViewModel.applyParams, and the
 * list model's LiveData then fills or extends goodsListAdapter. Both view models live for the
 * fragment's lifetime and are the only shared state; the views only read from them and send user
 * actions back. In select mode (a non-empty selectId) the tab row, server menu, float ball and
 * quick-filter bar are left out. onCreate must set the parameters before any view setup, because
 * the page name and isSelection are read from them.
 */
package com.gallafen.mall.goodslist.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.base.uikit.widget.NestedRefreshLayout
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.common.bean.Track
import com.gallafen.mall.goodslist.R
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean
import com.gallafen.mall.goodslist.bean.GoodsDeliverComponent
import com.gallafen.mall.goodslist.bean.GoodsHotOptionBean
import com.gallafen.mall.goodslist.bean.GoodsListParams2
import com.gallafen.mall.goodslist.bean.HotConditionResult
import com.gallafen.mall.goodslist.bean.SearchType
import com.gallafen.mall.goodslist.bean.SearchWord
import com.gallafen.mall.goodslist.search.GoodsListSearchComponent
import com.gallafen.mall.goodslist.search.GoodsListSearchFragment
import com.gallafen.mall.goodslist.ui.list.GoodsListHotOptionRlViewHolder
import com.gallafen.mall.goodslist.ui.list.GoodsListViewModel
import com.gallafen.mall.goodslist.ui.list.TabViewHolder
import com.gallafen.mall.goodslist.ui.menu.GoodsListMenuViewModel
import com.gallafen.mall.goodslist.ui.menu.GoodsOptionFragment
import com.gallafen.mall.goodslist.ui.menu.MenuCategoryView
import com.gallafen.mall.goodslist.ui.menu.MenuServerView
import com.gallafen.mall.goodslist.ui.menu.MenuSortView
import com.gallafen.mall.legacy.goodslist.view.GoodsListLoadingView
import com.gallafen.mall.goodslist.view.GoodsRecyclerTabLayout
import com.gallafen.mall.goodslist.view.drop.DropOptionMenu
import com.gallafen.mall.goodslist.view.drop.ItemMenuTabView
import com.gallafen.operation.api.IOperationService
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreView
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.mall.goodslist.params.BundleParamsMapper
import com.gallafen.mall.goodslist.callback.NavigationCallback
import com.gallafen.mall.goodslist.option.listener.HotOptionListener
import com.gallafen.base.common.CollectionUtils
import com.gallafen.mall.goodslist.tab.PidTabController
import com.r2.diablo.arch.library.base.util.DisplayUtils
import com.gallafen.mall.common.utils.SPMUtil as UrlBuilder
import app.tracking.SpmUtils as UrlSpmAppender
import com.r2.diablo.arch.component.hradapter.model.ItemListProvider
import com.r2.diablo.arch.component.hradapter.model.TypeItem as ListItem
import com.r2.diablo.arch.component.hradapter.template.loadmore.LoadMoreListener
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.JsonUtils
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils

/**
 * Hosts the goods list and wires the menu view model (parameters, categories, hot options, search
 * state) to the list view model (loading, paging, tracking).
 */
class GoodsListFragment2 : BaseDataFragment() {
    /**
     * Both view models are scoped to this fragment through the default view-model factory, so they
     * outlive view recreation but not the fragment.
     */
    val goodsMenuViewModel: GoodsListMenuViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    val goodsListViewModel: GoodsListViewModel by viewModels { ViewModelProvider.NewInstanceFactory() }
    private val goodsListFactory: ViewTypeRegistry<ListItem<*>> by lazy { GoodsListFactory(this).invoke() }
    /**
     * Built lazily with requireContext(), so the first access must come after the fragment is
     * attached; the first access is in initAdapter.
     */
    val goodsListAdapter: RecyclerViewAdapter<ListItem<*>> by lazy {
        RecyclerViewAdapter<ListItem<*>>(this.requireContext(), goodsListFactory)
    }

    private var mRecycleView: RecyclerView? = null
    private var mRefreshLayout: NestedRefreshLayout? = null
    private var mIvTop: ImageView? = null
    private var loadMoreView: LoadMoreView? = null
    private var mLoadingView: GoodsListLoadingView? = null
    private var hotOptionHolder: GoodsListHotOptionRlViewHolder? = null
    private var goodsListSearchFragment: GoodsListSearchFragment? = null
    private var pidTabController: PidTabController? = null


    /**
     * True while the quick-filter bar is active; the scroll listener and the back-to-top button
     * only toggle the bar while this is set, and dismissing or applying the bar clears it.
     */
    private var mHasShowQuickFilter = false
    /**
     * Last visible adapter position from the latest scroll; the back-to-top button uses it to
     * choose a smooth scroll or an instant jump.
     */
    private var mLastVisibleItemPos: Int = 0
    private var inflatedView: View? = null
    /**
     * Category list currently bound to the tab strip; onTabSelected and selectCategoryById index
     * into it, so updateTabs assigns it before rebinding the adapter.
     */
    private var categories: List<GoodsCategoryBean>? = null


    /**
     * Observers are tied to viewLifecycleOwner, so this must run after the view exists; the float
     * ball is skipped in select mode.
     */
    override fun initData() {
        goodsListObserve()
        goodsMenuObserve()
        if (!isSelection) {
            loadFloatBallConfig()
        }
    }

    /**
     * Order matters: initDropMenu inflates the list layout and assigns mRecycleView,
     * mRefreshLayout, mLoadingView and mIvTop, and initAdapter and initRecyclerview then use those
     * fields; run earlier, their null-safe calls would do nothing.
     */
    override fun onInitView(view: View) {
        initSearchBar()
        initTab()
        initDropMenu()
        initAdapter()
        initRecyclerview()
        initFastFilter()
    }

    /**
     * Parameters are handed to the menu view model before setPageInfo because bizLogPageName reads
     * isSelectId from those parameters; the list view model also receives the spm url and the
     * queryId from the bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = BundleParamsMapper.bundleToParams(bundleWrapper).also {
            Logger.debug("GOODS_LIST_TAG: bundleToParams: $it")
        }
        goodsMenuViewModel.setParams(BundleParamsMapper.bundleToParams(bundleWrapper))
        goodsListViewModel.setPageInfo(
            SpmBuilder.getSpmUrl(this),
            bizLogPageName,
            params.queryId
        )
    }

    override fun getContentLayout(): Int =
        R.layout.fragment_goods_list_2

    /**
     * The page name switches to the select variant whenever the current parameters carry a select
     * id.
     */
    override fun getBizLogPageName(): String =
        if (goodsMenuViewModel.isSelectId()) "goods_listpage_select" else "goods_listpage"

    override fun onDestroy() {
        super.onDestroy()
        // Persists the current parameters through the menu view model when the fragment is
        // destroyed.
        goodsMenuViewModel.saveParams()
    }

    /**
     * Returns null only when there is no positive game id and no select id; e.g. gameId 12 and
     * selectId null give game_id "12", select_id "", type "1", plus query_id when the list view
     * model has one.
     */
    override fun getPageViewExtArgs(): Map<String, Any>? =
        if (goodsMenuViewModel.currentParams.gameId <= 0 && goodsMenuViewModel.currentParams.selectId.isNullOrEmpty()) {
            null
        } else {
            HashMap<String, Any>().also {
                it["game_id"] = goodsMenuViewModel.currentParams.gameId.toString()
                it["select_id"] = goodsMenuViewModel.currentParams.selectId.orEmpty()
                if (!goodsListViewModel.queryId.isNullOrEmpty()) {
                    it["query_id"] = goodsListViewModel.queryId!!
                }
                it["type"] = "1"
            }
        }


    /**
     * Registers the observers that turn list view model output into adapter contents, item
     * positions, load-more footer state and loading-view state.
     */
    private fun goodsListObserve() {
        // A full recommended result replaces the adapter, numbers goods from 0 and scrolls back to
        // the top; initRequest is cleared once the first result arrives.
        goodsListViewModel.recoGoodsListLive.observe(viewLifecycleOwner) {
            goodsMenuViewModel.currentParams.initRequest = false
            updateIndex(0, it, "refreshData")
            goodsListAdapter.setAll(it.orEmpty().mapNotNull { component -> component.toTypeEntry() })
            mRecycleView?.scrollToPosition(0)
        }

        // A further page is appended; positions continue from the adapter size minus filterIndex,
        // e.g. 25 items and filterIndex 5 make the new page's goods start at 20.
        goodsListViewModel.mainGoodsListLive.observe(viewLifecycleOwner) {
            it?.let {
                updateIndex(
                    (goodsListAdapter.dataList.size - goodsListViewModel.filterIndex),
                    it,
                    "loadData"
                )

                // mapNotNull drops components without a type entry, while updateIndex numbered
                // them by their raw index, so dropped components still use up a position number.
                goodsListAdapter.addAll(it.mapNotNull { component -> component.toTypeEntry() })
                // Only a non-empty page restores the has-more footer; an empty page leaves the
                // footer to listStatusLive.
                if (it.isNotEmpty()) {
                    Logger.debug("GoodsListViewMode\$ ====== loadData")
                    loadMoreView?.showHasMore()
                }
            }
        }

        // A recommendation block replaces everything after the first filterIndex items; e.g. 30
        // items and filterIndex 10 keep items 0–9 and report 20 removals from position 10, then
        // the new block is appended.
        goodsListViewModel.recoGoodsSourceLive.observe(viewLifecycleOwner) {
            val itemSize = goodsListAdapter.dataList.size
            val filterSize = goodsListViewModel.filterIndex
            Logger.debug("GOODS_LIST_TAG: itemSize: $itemSize, $filterSize")
            // No truncation happens when filterIndex is 0 or already covers the whole adapter.
            if (filterSize in 1 until itemSize) {
                val ds = goodsListAdapter.dataList.subList(0, filterSize).toList()
                goodsListAdapter.setAll(ds)
                goodsListAdapter.notifyItemRangeRemoved(filterSize, itemSize - filterSize)
            }
            updateIndex(0, it, "recRefreshData")
            goodsListAdapter.addAll(it.orEmpty().mapNotNull { component -> component.toTypeEntry() })
        }

        // 1000: loading, 2000: failed, 3000: empty, 4000: loaded
        goodsListViewModel.mainLoadStateLive.observe(viewLifecycleOwner) {
            // Any state other than loading ends a running pull-to-refresh, so the spinner stops on
            // success, failure and empty results alike.
            if (it != 1000) {
                mRefreshLayout?.finishRefresh()
            }

            when (it) {
                1000 -> {
                    mLoadingView?.showLoading()
                }

                2000 -> {
                    mLoadingView?.showError()
                    pageFailStat()
                }

                3000 -> {
                    goodsListViewModel.trackBlankShow(goodsMenuViewModel.currentParams)
                    pageEmptyStat()
                    // An empty result after the user changed parameters gets the filter-empty
                    // view; an untouched page gets the plain empty view.
                    if (goodsMenuViewModel.paramsChanged) {
                        mLoadingView?.showFilterEmpty()
                    } else {
                        mLoadingView?.showEmpty()
                    }
                }

                // Success shows the list and re-enables load-more, which paramsLive resets on each
                // new parameter set.
                4000 -> {
                    loadComplete()
                    Logger.debug("GoodsListViewMode\$ ====== refreshStatus")
                    mLoadingView?.showContent()
                    loadMoreView?.setLoadMoreEnabled(true)
                }
            }
        }

        // Maps the paging state of later pages onto the load-more footer only; the main loading
        // view is not touched here.
        goodsListViewModel.listStatusLive.observe(viewLifecycleOwner) {
            when (it) {
                4000 -> {
                    loadMoreView?.showHasMore()
                }

                2000 -> {
                    loadMoreView?.showLoadError()
                }

                1000 -> {
                    loadMoreView?.showLoadingMore()
                }

                3000 -> {
                    loadMoreView?.showNoMore()
                }
            }
        }
    }

    /**
     * Registers the observers that react to the menu view model: tab contents, tab selection,
     * parameter changes, hot options, navigation and the search overlay.
     */
    private fun goodsMenuObserve() {
        goodsMenuViewModel.recommendCategories.observe(viewLifecycleOwner) {
            // A null category list is treated as empty, which still rebinds the tab strip.
            updateTabs(it ?: emptyList())
        }

        goodsMenuViewModel.selectedCategory.observe(viewLifecycleOwner) {
            // The category popup is closed first so that the tab strip selection is visible.
            pidTabController?.dismiss()
            selectTab(it)
        }

        goodsMenuViewModel.paramsLive.observe(viewLifecycleOwner) {
            // The footer is reset before each new parameter set triggers a reload, so that a
            // previous no-more state does not block paging of the new result.
            loadMoreView?.reset()
            goodsListViewModel.applyParams(it)
        }

        // Only empty and failure codes change the loading view; other codes are ignored here.
        goodsMenuViewModel.statusCode.observe(viewLifecycleOwner) {
            when (it) {
                3000 -> {
                    if (goodsMenuViewModel.paramsChanged) {
                        mLoadingView?.showFilterEmpty()
                    } else {
                        mLoadingView?.showEmpty()
                    }
                }

                2000 -> mLoadingView?.showError()
            }
        }

        goodsMenuViewModel.hotConditionMediator.observe(viewLifecycleOwner) {
            Logger.debug("GOODS_LIST_TAG: hotGoodsOption:$it")
            addHotOption(it)
        }

        // Opens the url through the router with the current spm and the list view model's taskId
        // added by turnSPMUrl, after closing the category popup.
        goodsMenuViewModel.url.observe(viewLifecycleOwner) {
            pidTabController?.dismiss()
            RouterNavigator.open(
                UrlBuilder.turnSPMUrl(
                    it,
                    goodsMenuViewModel.currentParams.spm,
                    goodsListViewModel.taskId,
                    ""
                ),
                null
            )
        }

        // The loading flag doubles as the search overlay switch: true shows the search fragment
        // and false hides it and records history.
        goodsMenuViewModel.loadingLive.observe(viewLifecycleOwner) {
            if (it) {
                showSearchFragment()
            } else {
                hideSearchFragment()
            }
        }
    }

    /**
     * Sets up pull-to-refresh, the load-more footer, the adapter, and scroll-driven visibility of
     * the top button and quick-filter bar.
     */
    private fun initRecyclerview() {
        mRefreshLayout?.setOnRefreshListener(object : NestedRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                goodsListViewModel.applyParams(goodsMenuViewModel.currentParams)
                loadMoreView?.reset()
                goodsListViewModel.applyParams(goodsMenuViewModel.currentParams, true)
            }
        })

        mRecycleView?.layoutManager = LinearLayoutManager(context)
        // The load-more view is created only once; later calls keep the existing instance.
        if (loadMoreView == null) {
            loadMoreView =
                LoadMoreView.create(mRecycleView, goodsListAdapter, object :
                    LoadMoreListener {
                    override fun onLoadMore() {
                        Logger.debug("GoodsListFragment ====================== loadingMore")
                        // Reaching the footer asks the list view model for the next page; its
                        // result comes back through mainGoodsListLive and listStatusLive.
                        goodsListViewModel.loadNextPage()
                    }
                })
        }
        mRecycleView?.adapter = goodsListAdapter
        // With no item animator, setAll, header changes and range removals redraw at once without
        // animations.
        mRecycleView?.itemAnimator = null

        mRecycleView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    val currentVisible: Int = layoutManager.findFirstVisibleItemPosition()
                    mLastVisibleItemPos = layoutManager.findLastVisibleItemPosition()
                    // Positions above 2 show the top button; the quick-filter bar hides exactly at
                    // first position 3 and reappears exactly at 1, so positions 0 and 2 leave it
                    // as it is.
                    if (currentVisible > 2) {
                        mIvTop?.visibility = View.VISIBLE
                        if (mHasShowQuickFilter && currentVisible == 3) {
                            inflatedView?.visibility = View.GONE
                        }
                    } else {
                        if (mHasShowQuickFilter && currentVisible == 1) {
                            inflatedView?.visibility = View.VISIBLE
                        }
                        mIvTop?.visibility = View.GONE
                    }
                }
            }
        })
        mIvTop?.setOnClickListener {
            goodsListViewModel.trackTopFastClick()
            // Near the top (last visible below 31) the list scrolls smoothly; further down it
            // jumps, which may skip the position-1 event, so the quick-filter bar is shown again
            // here.
            if (mLastVisibleItemPos < 31) {
                mRecycleView?.smoothScrollToPosition(0)
            } else {
                mRecycleView?.scrollToPosition(0)
                if (mHasShowQuickFilter) {
                    inflatedView?.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Offers the last saved filter, stored as JSON under the game id key in preferences, as a
     * one-tap bar; it does nothing in select mode or when nothing is stored.
     */
    private fun initFastFilter() {
        if (isSelection) {
            return
        }

        val preferences = EnvironmentSettings.getInstance().preferences
        val str: String =
            preferences?.get(goodsMenuViewModel.currentParams.gameId.toString(), "") ?: ""
        if (str.isEmpty()) {
            return
        }

        try {
            inflatedView = (requireView().findViewById<View>(R.id.quick_filter) as ViewStub).inflate()
        } catch (e: Exception) {
            val viewStub = requireView().findViewById<View>(R.id.quick_filter) as ViewStub
            viewStub.visibility = View.VISIBLE
        }
        // Parsing returns null for unusable JSON, and the bar then stays without text or
        // listeners.
        val params = JsonUtils.parseObject(str, GoodsListParams2::class.java)
        if (params == null) {
            return
        }

        // The label is the fixed prefix followed by cIdName and then "-platform" and "-server"
        // when those are present; e.g. names A and B with no server give prefix + "A-B".
        val lastSelectStub = StringBuilder("上次的筛选：")
        lastSelectStub.append(params.cIdName)
        if (!params.platformName.isNullOrEmpty()) {
            lastSelectStub.append("-" + params.platformName)
        }
        if (!params.serverName.isNullOrEmpty()) {
            lastSelectStub.append("-" + params.serverName)
        }


        // The bar only becomes active when the saved parameters have a category name.
        if (params.cIdName?.isNotEmpty() == true) {
            mHasShowQuickFilter = true
            inflatedView?.findViewById<TextView>(R.id.tv_last_option)?.text =
                lastSelectStub.toString()
            inflatedView?.findViewById<TextView>(R.id.tv_quick_filter)?.setOnClickListener {
                mHasShowQuickFilter = false
                inflatedView?.visibility = View.GONE
                // The saved parameters are first offered to restoreParams; setParams is used only
                // when that returns false.
                if (!goodsMenuViewModel.restoreParams(params)) {
                    goodsMenuViewModel.setParams(params)
                }
                goodsListViewModel.trackCategoryClick(null, params, "filter_6")
            }

            inflatedView?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
                mHasShowQuickFilter = false
                inflatedView?.visibility = View.GONE
                goodsListViewModel.trackCategoryClick(null, params, "filter_6_close")
            }
        }
    }

    /**
     * Stable ids are enabled before any data arrives, and the hot-option header holder is built
     * once so that addHotOption can attach or remove it later.
     */
    private fun initAdapter() {
        goodsListAdapter.setHasStableIds(true)
        setupHotOptionHeaderHolder()
    }


    /**
     * Binds the option fragment to both view models, inflates the list layout and hands it to the
     * drop-down menu as its content together with the drawer layout.
     */
    private fun initDropMenu() {
        (childFragmentManager.findFragmentById(R.id.option_fragment) as GoodsOptionFragment).bindViewModel(
            goodsMenuViewModel,
            goodsListViewModel
        )
        // Inflated without a parent; DropOptionMenu.init receives this view, and the list fields
        // are bound from it.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_goods_list_2, null)
        mRefreshLayout = view.findViewById(R.id.refresh_layout)
        mRecycleView = view.findViewById<RecyclerView>(R.id.recyclerview_list)
        mLoadingView = view.findViewById<GoodsListLoadingView>(R.id.goods_list_loading_view)
        mLoadingView?.apply {
            tvReload?.setOnClickListener {
                // Reload only requests data when the menu view model's category tree check passes.
                if (goodsMenuViewModel.checkCategoryTree()) {
                    goodsListViewModel.applyParams(goodsMenuViewModel.currentParams)
                }
            }
        }

        mIvTop = view.findViewById(R.id.iv_go_top)

        context?.run {
            val tabMenuView =
                MenuCategoryView(this, goodsMenuViewModel, viewLifecycleOwner, goodsListViewModel)
            // Titles and views are paired by order: the server entry is added first in both lists,
            // then sort; the menu always receives one more title than views.
            val menuViews: MutableList<View> = ArrayList()
            val menuTitles: MutableList<String> = ArrayList()
            // only when not in "select" mode, show server menu tabs.
            if (!isSelection) {
                val context = context ?: return
                menuViews.add(
                    MenuServerView(
                        context,
                        goodsMenuViewModel,
                        goodsListViewModel,
                        viewLifecycleOwner,
                        this@GoodsListFragment2
                    )
                )
                menuTitles.add("服务器")
            }
            menuTitles.add("排序")
            menuTitles.add("筛选")
            menuViews.add(MenuSortView(this, goodsMenuViewModel, viewLifecycleOwner))
            requireView().findViewById<DropOptionMenu>(R.id.dropDownMenu)
                .init(
                    menuTitles,
                    menuViews,
                    view,
                    requireView().findViewById<DrawerLayout>(R.id.drawer_layout),
                    goodsMenuViewModel,
                    goodsListViewModel,
                    viewLifecycleOwner
                )

            // The loading view starts in the loading state until the first load state arrives.
            mLoadingView?.showLoading()
            // The category popup controller shows tabMenuView inside the pid background frame and
            // is dismissed by navigation, tab selection and back presses.
            pidTabController = PidTabController(
                requireView().findViewById<FrameLayout>(R.id.pidMenuBg),
                requireView().findViewById<ItemMenuTabView>(R.id.pidTabView),
                tabMenuView,
                goodsListViewModel,
                goodsMenuViewModel
            )

            // Applied last, once the drop-down menu is initialised, so the margin and underline
            // match the mode.
            changeLayout(isSelection)
        }
    }

    private fun initTab() {
        requireView().findViewById<ItemMenuTabView>(R.id.pidTabView).menuText.text = "分类"
    }

    /**
     * Binds categories to the tab strip and selects pos; after the first call, later calls only
     * replace data on the existing adapter and keep the listeners set up the first time.
     */
    private fun initTabAdapter(input: List<GoodsCategoryBean> = emptyList(), pos: Int = 0) {
        val categoryTab = requireView().findViewById<GoodsRecyclerTabLayout>(R.id.tlGameCategory)
        if (categoryTab.adapter != null) {
            val adapter = categoryTab.adapter as? RecyclerViewAdapter<GoodsCategoryBean>
            if (adapter != null) {
                adapter.setAll(input)
                adapter.notifyDataSetChanged()
            }
        } else {
            requireView().findViewById<GoodsRecyclerTabLayout>(R.id.tlGameCategory).setup(
                R.layout.tab_list_item, TabViewHolder::class.java, data = input, initSelect = pos
            )
            requireView().findViewById<GoodsRecyclerTabLayout>(R.id.tlGameCategory).listener = (object :
                GoodsRecyclerTabLayout.CategoryTabListener {
                // Automatic selections are tracked with the flag true; taps go through onItemClick
                // with false.
                override fun onCategorySelected(category: GoodsCategoryBean?, position: Int) {
                    goodsListViewModel.trackCidFilter(
                        goodsMenuViewModel.paramsLive.value,
                        category,
                        position,
                        true
                    )
                }

                override fun onItemClick(view: View?, provider: ItemListProvider<*>?, position: Int, item: Any?): Boolean {
                    if (item is GoodsCategoryBean) {
                        goodsListViewModel.trackCidFilter(
                            goodsMenuViewModel.paramsLive.value,
                            item,
                            position,
                            false
                        )
                        // A tab that has a url opens that url with a filter_8 spm for its position
                        // and returns true; every other case returns false.
                        if (!item.url.isNullOrEmpty()) {
                            RouterNavigator.open(
                                UrlSpmAppender.append(item.url, generateCurrentSpm("filter_8", position)),
                                null
                            )
                            return true
                        }
                    }
                    return false
                }
            }
            )
            requireView().findViewById<GoodsRecyclerTabLayout>(R.id.tlGameCategory).onTabSelectedListener = (
                 object : RecyclerTabLayout.OnTabSelectedListener {
                // Both the old and new tab holders restyle their text, then the category at that
                // position in categories is confirmed, resetting parameters only when its
                // needResetParams flag is set.
                override fun onTabSelected(position: Int, lastHolder: ItemViewHolder<*>?, currentHolder: ItemViewHolder<*>?) {
                    val tabVh = lastHolder as? TabViewHolder
                    tabVh?.updateTextStyle()

                    val selectedTabVh = currentHolder as? TabViewHolder
                    selectedTabVh?.updateTextStyle()

                    categories?.getOrNull(position)?.let {
                        goodsMenuViewModel.confirmSubCategory(
                            it,
                            it.needResetParams,
                            !it.needResetParams
                        )
                    }
                }
            })
        }
        // Runs in both branches, so a rebind always reselects the requested index.
        requireView().findViewById<GoodsRecyclerTabLayout>(R.id.tlGameCategory).setCurrentItem(pos)
    }

    /**
     * Select mode drops the 44dp top margin, hides the tab row and draws a split-line underline;
     * normal mode keeps the margin and a transparent underline.
     */
    private fun changeLayout(isSelection: Boolean) {
        (requireView().findViewById<DropOptionMenu>(R.id.dropDownMenu).layoutParams as? ViewGroup.MarginLayoutParams)?.run {
            val p = requireView().findViewById<DropOptionMenu>(R.id.dropDownMenu).layoutParams
            (p as ViewGroup.MarginLayoutParams).topMargin =
                if (isSelection) 0 else DisplayUtils.dp2px(44)
        }

        requireView().findViewById<FrameLayout>(R.id.tabRootLayout).run {
            this.visibility = if (isSelection) View.GONE else View.VISIBLE
        }
        requireView().findViewById<DropOptionMenu>(R.id.dropDownMenu).run {
            val underLineColor = if (isSelection) {
                R.color.uikit_color_split_line
            } else {
                android.R.color.transparent
            }
            this.setUnderlineColor(
                ContextCompat.getColor(
                    context,
                    underLineColor
                )
            )
        }
    }

    /**
     * Makes bean the current tab, inserting it at the front when it is not in the list; e.g. with
     * [A, B, C], a new D gives [D, B, C] when A was inserted earlier (isAdded), otherwise [D, A,
     * B, C].
     */
    private fun selectTab(bean: GoodsCategoryBean?) {
        Logger.debug("GOODS_LIST_TAG:selectTab:$bean")
        if (bean == null) {
            return
        }

        categories.run {
            if (this == null) {
                updateTabs(listOf(bean))
            } else if (!this.contains(bean)) {
                if (this.isEmpty()) {
                    updateTabs(listOf(bean))
                } else if (this[0].isAdded) {
                    this.toMutableList().let {
                        // Marking the inserted bean lets the next unknown category replace it
                        // instead of growing the list, so at most one inserted tab sits at the
                        // front.
                        bean.isAdded = true
                        it[0] = bean
                        updateTabs(it)
                    }
                } else {
                    this.toMutableList().let {
                        bean.isAdded = true
                        it.add(0, bean)
                        updateTabs(it)
                    }
                }
                requireView().findViewById<GoodsRecyclerTabLayout>(R.id.tlGameCategory).setCurrentItem(0, true)
            } else {
                // change flag only.
                this[this.indexOf(bean)].needResetParams = bean.needResetParams
                requireView().findViewById<GoodsRecyclerTabLayout>(R.id.tlGameCategory)
                    .setCurrentItem(this.indexOf(bean), true)
            }
        }
    }

    /**
     * Creates the hot-option header once; selection and clicks update the menu view model, and
     * every non-null bean is tracked, with the more-button tracked under the flag true.
     */
    private fun setupHotOptionHeaderHolder() {
        val view =
            layoutInflater.inflate(GoodsListHotOptionRlViewHolder.layoutId, null)
        hotOptionHolder = GoodsListHotOptionRlViewHolder(view, object : HotOptionListener {
            override fun onOptionSelected(track: Track?, bean: GoodsHotOptionBean?, categoryIndex: Int, rowIndex: Int) {
                // selectHotOption is called even for a null bean; only tracking needs a bean.
                goodsMenuViewModel.selectHotOption(bean)
                bean?.run {
                    goodsListViewModel.trackFilterItem(
                        false,
                        bean,
                        goodsMenuViewModel.currentParams,
                        track,
                        categoryIndex,
                        rowIndex
                    )
                }
            }

            override fun onOptionClick(track: Track?, bean: GoodsHotOptionBean?, categoryIndex: Int, rowIndex: Int) {
                bean?.run {
                    // A click toggles the option's valueId with its conditionOptions in the query
                    // parameters.
                    goodsMenuViewModel.toggleQueryOption(
                        bean.valueId,
                        bean.conditionOptions
                    )
                    goodsListViewModel.trackFilterItem(
                        false,
                        bean,
                        goodsMenuViewModel.currentParams,
                        track,
                        categoryIndex,
                        rowIndex
                    )
                }
            }

            override fun onMoreClick(track: Track?, bean: GoodsHotOptionBean?, categoryIndex: Int, rowIndex: Int) {
                bean?.run {
                    goodsListViewModel.trackFilterItem(
                        true,
                        this,
                        goodsMenuViewModel.currentParams,
                        track,
                        categoryIndex,
                        rowIndex
                    )
                }
            }
        })
    }

    /**
     * Marks the hot options contained in the current params as selected and shows them in the list header.
     */
    private fun addHotOption(mHotOptionList: HotConditionResult?) {
        if (mHotOptionList == null || (CollectionUtils.isEmpty(mHotOptionList.hotConditionDTOList) &&
                    CollectionUtils.isEmpty(mHotOptionList.activityConditionList))
        ) {
            // With no hot or activity options, the header is removed and the loading view sits at
            // the top.
            mLoadingView?.marginTop = 0
            notifyHotCondition(null)
            return
        }

        val searchWord: MutableList<SearchWord> = mutableListOf()
        mHotOptionList.hotConditionDTOList?.forEach {
            // Condition options count as selected when the query map holds a non-empty value for
            // their valueId; other options are keyword tags, selected when the current keyword
            // search contains their name.
            if (it.isCondition()) {
                it.isSelected = !goodsMenuViewModel.currentParams.queryMap?.get(it.valueId).isNullOrEmpty()
                if (it.isSelected) {
                    searchWord.add(SearchWord(SearchType.GOODS_OPTION, it, false))
                }
            } else {
                // Hot option for search tag.
                it.isSelected = goodsMenuViewModel.currentParams.hasSearchKeyword(it.name)
                if (it.isSelected) {
                    searchWord.add(SearchWord(SearchType.KEYWORD, it.name, false))
                }
            }
        }

        // Activity options get their selected state but are not added to the search words.
        mHotOptionList.activityConditionList?.forEach {
            it.isSelected = !goodsMenuViewModel.currentParams.queryMap?.get(it.valueId).isNullOrEmpty()
        }
        goodsMenuViewModel.setSearchWords(searchWord)
        notifyHotCondition(mHotOptionList)

        // The loading view is pushed below the header in dp: 38 by default, 73 when both lists
        // have options and 41 when only activity options exist.
        var marginTop = 38.0f
        mHotOptionList.activityConditionList?.run {
            if (this.isNotEmpty()) {
                marginTop = if (!mHotOptionList.hotConditionDTOList.isNullOrEmpty()) {
                    73f
                } else {
                    41f
                }
            }
        }
        // Posted so that the margin is applied from the message queue after the header change.
        mRecycleView?.post {
            mLoadingView?.marginTop =  ScreenUtils.dpToPx(EnvironmentSettings.getInstance().context, marginTop)
        }
    }


    /**
     * Looks up the operation service through the service locator and lets it fill the float
     * container for this fragment; needs the view, so it runs from initData.
     */
    private fun loadFloatBallConfig() {
        ServiceLocator.get(IOperationService::class.java)
            .getOperationFloatBall(
                requireView().findViewById<View>(R.id.goods_float_view) as FrameLayout,
                this
            )
    }

    /**
     * A non-null result binds the data and adds the holder as header 0 on every call, then
     * refreshes position 0; null removes the header.
     */
    private fun notifyHotCondition(hotCondition: HotConditionResult?) {
        if (hotCondition != null) {
            hotOptionHolder?.setData(hotCondition)
            goodsListAdapter.addHeader(0, hotOptionHolder)
            goodsListAdapter.notifyItemChanged(0)
        } else {
            goodsListAdapter.removeHeader(hotOptionHolder)
        }
    }

    /**
     * Recomputed on each read from the current parameters, so it follows later parameter changes.
     */
    private val isSelection: Boolean
        get() = !goodsMenuViewModel.currentParams.selectId.isNullOrEmpty()

    /**
     * Selects the tab whose id equals the current categoryId, the last match if several, and 0 if
     * none; e.g. categoryId 7 in [3, 7, 9] selects index 1.
     */
    private fun updateTabs(input: List<GoodsCategoryBean>) {
        var index = 0
        var position = 0
        val jgId = goodsMenuViewModel.currentParams.categoryId
        input.forEach {
            if (it.id == jgId) {
                index = position
            }
            position++
        }
        // Assigned before rebinding because the tab-selected callback reads categories by
        // position.
        categories = input
        initTabAdapter(input, index)
    }

    /**
     * Numbers goods components by their index in the incoming list plus startIndex; e.g.
     * startIndex 20 and [banner, goods, goods] give positions 21 and 22.
     */
    private fun updateIndex(startIndex: Int, list: List<GoodsDeliverComponent>?, step: String) {
        Logger.debug("GOODS_LIST_TAG: $step, updateIndex:$startIndex")
        list?.forEachIndexed { index, component ->
            if (component.isGoods()) {
                component.getGoodListBean().position = index + startIndex
            }
        }
    }

    /**
     * Closes the topmost layer first: search overlay, then end drawer, then category popup, then
     * an open drop-down menu, and only then pops the fragment; always reports the press as
     * handled.
     */
    override fun onBackPressed(): Boolean {
        if (view?.findViewById<FrameLayout>(R.id.goodsSearch)?.visibility == View.VISIBLE) {
            // Closing the search goes through the loading flag, whose observer hides the overlay
            // and records history.
            goodsMenuViewModel.setLoading(false)
        } else if (view?.findViewById<DrawerLayout>(R.id.drawer_layout)
                ?.isDrawerOpen(GravityCompat.END) == true
        ) {
            requireView().findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(
                GravityCompat.END
            )
        } else if (pidTabController != null && pidTabController!!.isShowing()) {
            pidTabController?.dismiss()
        } else if (requireView().findViewById<DropOptionMenu>(R.id.dropDownMenu)
                .isOtherMenuOpen
        ) {
            requireView().findViewById<DropOptionMenu>(R.id.dropDownMenu).applyOption(null)
        } else {
            popFragment()
        }
        return true
    }

    /**
     * The toolbar's back action runs the same layered back handling, and its spm is built as
     * "gcmall." + page name + ".0.0".
     */
    private fun initSearchBar() {
        requireView().findViewById<GoodsListSearchComponent>(R.id.toolBar)
            .observeViewModel(viewLifecycleOwner, goodsMenuViewModel, goodsListViewModel,
                object : NavigationCallback {
                    override fun goBack() {
                        onBackPressed()
                    }
                },
                "gcmall." + bizLogPageName + ".0.0"
            )
    }

    /**
     * Hides the overlay and lets the search fragment record history for the current parameters.
     */
    private fun hideSearchFragment() {
        requireView().findViewById<FrameLayout>(R.id.goodsSearch).visibility = View.GONE
        goodsListSearchFragment?.checkAddHistory(goodsMenuViewModel.currentParams)
    }

    /**
     * Creates and binds the search fragment once, closes any open drop-down menu and shows the
     * overlay container.
     */
    private fun showSearchFragment() {
        if (goodsListSearchFragment == null) {
            goodsListSearchFragment = GoodsListSearchFragment()
            goodsListSearchFragment!!.bindGoodsListViewModel(goodsListViewModel, goodsMenuViewModel)
        }
        requireView().findViewById<DropOptionMenu>(R.id.dropDownMenu).applyOption(null)
        requireView().findViewById<FrameLayout>(R.id.goodsSearch)?.visibility = View.VISIBLE
        // The fragment is added with an spm argument when it is not yet added or nothing is
        // registered under its tag; otherwise only its history is refreshed.
        if (goodsListSearchFragment != null && !goodsListSearchFragment!!.isAdded ||
            childFragmentManager.findFragmentByTag(
                GoodsListSearchFragment::class.java.simpleName
            ) == null
        ) {
            goodsListSearchFragment?.arguments = Bundle().apply {
                this.putString("spm", generateCurrentSpm())
            }
            childFragmentManager.beginTransaction()
                .add(
                    requireView().findViewById<FrameLayout>(R.id.goodsSearch).id,
                    goodsListSearchFragment!!,
                    GoodsListSearchFragment::class.java.simpleName
                )
                .commitAllowingStateLoss()
        } else {
            goodsListSearchFragment?.showSearchHistory(goodsMenuViewModel.currentParams)
        }
    }

    /**
     * Stops at the first category with the given id: without a url its tab is selected with
     * scrolling, with a url the url is opened instead; an unknown id or no categories does
     * nothing.
     */
    fun selectCategoryById(cid: Long) {
        categories?.run {
            val iterator = this.iterator()
            while (iterator.hasNext()) {
                val bean = iterator.next()
                if (bean.id == cid) {
                    if (bean.url.isNullOrEmpty()) {
                        requireView().findViewById<GoodsRecyclerTabLayout>(R.id.tlGameCategory)
                            .setCurrentItem(this.indexOf(bean), true)
                    } else {
                        RouterNavigator.open(
                            UrlSpmAppender.append(bean.url, generateCurrentSpm("", 0)),
                            null
                        )
                    }
                    return
                }
            }
        }
    }
}
