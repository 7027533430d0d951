/*
 * Drives a home page built from a collapsing app bar that holds a home component list, a row of
 * game tabs, a game component list and category tabs paging feed fragments. A shared view model
 * loads the data, and observe() copies each LiveData into the matching adapter, tab strip or
 * image. Pull-to-refresh, onNotify and onNewIntent all trigger reloads through the same view
 * model. The app bar offset listener moves the game and category tab containers so they pin under
 * the top bar as content scrolls, and mirrors the selected tabs into a suspension view. onInitView
 * must build the adapters and tab strips before observe() registers the observers.
 */
package com.gallafen.mall.main2.ui

import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.base.uikit.widget.NestedRefreshLayout
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.gallafen.mall.main.api.IMainService2
import com.gallafen.mall.main2.MainService2
import com.gallafen.mall.main2.bean.ComponentBean
import com.gallafen.mall.main2.bean.ItemBean
import com.gallafen.mall.main2.view.GameTabViewHolder
import com.gallafen.mall.main2.viewholder.AnnouncementViewHolder
import com.gallafen.mall.main2.viewholder.BoostingOneViewHolder
import com.gallafen.mall.main2.viewholder.CategoryTabViewHolder
import com.gallafen.mall.main2.viewholder.EmptyViewHolder
import com.gallafen.mall.main2.viewholder.EntranceBigViewHolder
import com.gallafen.mall.main2.viewholder.FeedsTitleViewHolder
import com.gallafen.mall.main2.viewholder.Game1Row3PhotoViewHolder
import com.gallafen.mall.main2.viewholder.Game3Row1PhotoViewHolder
import com.gallafen.mall.main2.viewholder.GameCharacterViewHolder
import com.gallafen.mall.main2.viewholder.LoopBannerViewHolder
import com.gallafen.mall.main2.viewholder.Main1Row1LiveItemHolder
import com.gallafen.mall.main2.viewholder.Main1Row2LiveItemHolder
import com.gallafen.mall.main2.viewholder.MainGameZoneEntranceItemHolder
import com.gallafen.mall.main2.viewholder.MainLitterTipsViewHolder
import com.gallafen.mall.main2.viewmodel.MainViewModel
import com.gallafen.operation.api.IOperationService
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import kotlinx.android.synthetic.main.main2_fragment_home_page.*
import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry
import shared.arch.platform.sdk.component.recycler.adapter.binder.ViewHolderBinder
import com.r2.diablo.arch.library.base.util.DimenUtils
import com.r2.diablo.arch.library.base.util.DeviceUtil as ScreenUtils
import com.r2.diablo.arch.library.base.environment.ActivityStatusManager as AppLifecycleHub
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.componnent.gundamx.core.Notification as BridgeMessage
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.NotificationSubscription as NotifyActions
import com.gallafen.arch.core.axis.Axis as ServiceLocator
import com.gallafen.mall.utils.GreyModeHelper
import com.r2.diablo.arch.library.base.util.AppStartTimer as StartupTimer
import com.gallafen.commonlibrary.utils.StatusBarUtil as StatusBarUtils
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.stat.BizLogBuilder as StatTracker
import shared.mall.module.main.R
import com.gallafen.mall.stat.StatTracker as HomeStat
import lib.shop.mall.home.stat.TrackParams
import com.gallafen.mall.PageRouter as PageRoutes
import app.tracking.SpmUtils as UrlSpmAppender

/**
 * Subscribes the fragment to these five message names, and onNotify has a branch for each of them.
 */
@NotifyActions(
    "GoToMainTop",
    "refreshMainConfig",
    "action_account_login",
    "action_account_logout",
    "closeFloatBall"
)
/**
 * Serves as the goods provider handed to the 3-row photo holders in the game list, forwarding each
 * request to the view model keyed by game, category and pid ids.
 */
class MainFragment2 : BaseBizRootViewFragment(), AppLifecycleHub.AppStatusListener,
    Game3Row1PhotoViewHolder.GoodsProvider {

    /**
     * Fetched from the registered IMainService2 and cast to MainService2, so the fragment uses the
     * view model held by that service; any other implementation makes the cast throw when the
     * fragment is constructed.
     */
    private val mainViewModel: MainViewModel = (ServiceLocator.get(
        IMainService2::class.java
    ) as MainService2).mainViewModel
    /**
     * Home list adapter; it stays null unless initRecyclerViewHome runs with a context.
     */
    private var adapterRecyclerViewHome: RecyclerViewAdapter<ComponentBean>? = null
    private var adapterRecyclerViewGame: RecyclerViewAdapter<ComponentBean>? = null
    /**
     * Holds a one-element list of status codes that the game load status observer sets: 0 for
     * loading, 2 for failed with retry.
     */
    private var adapterGameLoadStatus: RecyclerViewAdapter<Int>? = null
    /**
     * 36 dp in pixels; it is added to the home list's bottom edge to get the scroll distance at
     * which the game tab row pins.
     */
    private val TAB_GAME_ICON_OFFSET = Math.rint(DimenUtils.dpToPx(36f).toFloat().toDouble()).toFloat()

    init {
        enableAnim(false)
    }

    /**
     * Registers the offset listener that keeps refresh availability, the sticky tab containers and
     * the suspension view in step with app bar scrolling; verticalOffset is 0 when fully expanded
     * and grows negative as the bar collapses.
     */
    private fun initAppBarLayout() {
        appBarLayout
            .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                if (verticalOffset >= 0) {
                    refreshLayout.setEnable(true)
                } else {
                    refreshLayout.setEnable(false)
                }
                var tabGameSticked = false
                // Example: a home list bottom of 600 px plus an offset of 108 px gives expandDis
                // 708. At verticalOffset -800 the container shifts down by 92 px, which cancels
                // the extra scroll and keeps the game tabs in place.
                val expandDis =
                    recycler_view_home!!.bottom + TAB_GAME_ICON_OFFSET
                if (expandDis <= -verticalOffset) {
                    tabGameSticked = true
                    tabGameContainer.translationY =
                        -verticalOffset * 1f - expandDis
                } else {
                    tabGameContainer.translationY = 0f
                }
                var tabCategoryTopSticked = false
                // Once the game list's bottom reaches the bottom of the possibly pinned game tab
                // container, the category container is moved to sit right under it and both switch
                // to their pinned look. This reads tabGameContainer.y, so it must run after the
                // game container has been translated above.
                if (recycler_view_game!!.bottom.toFloat() <= tabGameContainer.y + tabGameContainer.height
                ) {
                    tabCategoryTopSticked = true
                    // pin category at bottom of top tab game layout
                    tabCategoryContainer.translationY =
                        tabGameContainer.y + tabGameContainer.height - tabCategoryContainer.top

                    // category tab in compact mode
                    tabCategory.setCompactMode(true)
                    tabGameContainer.setFullBg(true)
                } else {
                    tabCategoryContainer.translationY = 0f

                    // category tab back in normal mode
                    tabCategory.setCompactMode(false)
                    tabGameContainer.setFullBg(false)
                }
                // Progress stays 1 until the scroll passes the home list bottom, then falls
                // linearly to 0 at expandDis. Example: bottom 600 and expandDis 708 at
                // verticalOffset -654 give (-654 + 708) / (708 - 600) = 0.5.
                var expandProgress = 1f
                if (-verticalOffset > recycler_view_home.bottom) {
                    expandProgress = if (-verticalOffset >= expandDis) {
                        0f
                    } else {
                        (verticalOffset + expandDis) / (expandDis - recycler_view_home.bottom)
                    }
                }
                // The same progress value collapses the game tab strip and its container and fades
                // the more-games icon, so all three change together.
                tabGame.setScrollOffset(expandProgress)
                tabGameContainer.setProgress(expandProgress)
                icon_more_game.setAlpha(expandProgress)

                // 更新悬浮窗显示
                if (tabCategoryTopSticked) {
                    suspension_view.setSecondaryItem(
                        tabCategory.currentItem,
                        tabCategory.currentItemData as ItemBean?
                    )
                } else if (tabGameSticked) {
                    suspension_view.setSecondaryItem(
                        -1,
                        null
                    )
                    suspension_view.setPrimaryItem(
                        tabGame.currentItem,
                        tabGame.currentItemData as ItemBean?
                    )
                    suspension_view
                        ?.setSuspended(true)
                } else {
                    suspension_view
                        ?.setSuspended(false)
                }
            })
    }

    private fun initFloatBallView() {
        // Passes the float ball container and this fragment to the operation service; the
        // closeFloatBall message later hides that container.
        ServiceLocator.get(IOperationService::class.java)
            .getOperationFloatBall(main2_float_view, this)
    }

    private fun initPullRefresh() {
        refreshLayout.setEnable(true)
        refreshLayout.setOnRefreshListener(object :
            NestedRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A pull reloads all main data through the view model; the refresh indicator is
                // stopped only when loadingState reports "loading_finish".
                mainViewModel.loadMainData2(this@MainFragment2)
            }
        })
        (findViewById(R.id.tv_refresh_tips) as TextView?)
            ?.setTextColor(Color.WHITE)
    }

    private fun initRecyclerViewGame() {
        val v = recycler_view_game
        // With no item animator, data changes to this list are applied without RecyclerView change
        // animations.
        v.itemAnimator = null
        recycler_view_game.layoutManager = LinearLayoutManager(context)
        // Each code below is matched against ComponentBean.type through GameComponentTypeResolver.
        // Codes 1 and 3 share the 3-row photo layout and holder, and both receive this fragment as
        // their GoodsProvider.
        val viewTypeRegister = ViewTypeRegistry<ComponentBean>(GameComponentTypeResolver)
        viewTypeRegister.register(
            2,
            R.layout.main2_game_item_1row3photo,
            Game1Row3PhotoViewHolder::class.java
        )
        viewTypeRegister.register(
            1,
            R.layout.main2_game_item_3row1photo,
            Game3Row1PhotoViewHolder::class.java,
            this
        )
        viewTypeRegister.register(
            4,
            R.layout.main2_game_item_character,
            GameCharacterViewHolder::class.java
        )
        viewTypeRegister.register(
            3,
            R.layout.main2_game_item_3row1photo,
            Game3Row1PhotoViewHolder::class.java,
            this
        )
        viewTypeRegister.register(
            11,
            LoopBannerViewHolder.layoutId,
            LoopBannerViewHolder::class.java
        )
        viewTypeRegister.register(
            5,
            R.layout.main2_page_item_boosting_one,
            BoostingOneViewHolder::class.java
        )
        viewTypeRegister.register(
            18,
            R.layout.main2_page_item_view_pager_title,
            FeedsTitleViewHolder::class.java,
            null
        )
        viewTypeRegister.register(
            6,
            Main1Row1LiveItemHolder.layoutResId,
            Main1Row1LiveItemHolder::class.java
        )
        viewTypeRegister.register(
            7,
            Main1Row2LiveItemHolder.layoutResId,
            Main1Row2LiveItemHolder::class.java
        )
        viewTypeRegister.register(
            8,
            MainGameZoneEntranceItemHolder.layoutId,
            MainGameZoneEntranceItemHolder::class.java
        )
        // Without an attached context the adapter stays null, and every later safe call on it,
        // including setAll from the observers, does nothing.
        adapterRecyclerViewGame = context?.let {
            RecyclerViewAdapter<ComponentBean>(it, viewTypeRegister)
        }
        adapterRecyclerViewGame?.setHasStableIds(true)
        recycler_view_game?.setAdapter(adapterRecyclerViewGame)
    }

    private fun initRecyclerViewGameLoading() {
        recycler_view_game_loading.itemAnimator = null
        recycler_view_game_loading.layoutManager = LinearLayoutManager(context)
        // Items in the status list are themselves the type codes: 0 shows the loading layout, 1
        // the empty layout through EmptyDataBinder with reload hidden, and 2 the same empty layout
        // with reload shown and wired to retry.
        val viewTypeRegister = ViewTypeRegistry<Int>(LoadingStatusTypeResolver)
        viewTypeRegister.register(
            0,
            R.layout.main2_page_item_loading,
            EmptyViewHolder::class.java,
            null
        )
        viewTypeRegister.register(
            1,
            R.layout.main2_page_status_empty_data,
            EmptyViewHolder::class.java,
            EmptyDataBinder()
        )
        viewTypeRegister.register(
            2,
            R.layout.main2_page_status_empty_data,
            EmptyViewHolder::class.java,
            object : ViewHolderBinder<Int>() {
                // Shows the reload button and makes a tap reload the game config for whichever
                // game tab is selected at tap time, not at bind time.
                override fun bindItem(holder: ItemViewHolder<Int>?, `object`: Int?) {
                    super.bindItem(holder, `object`)
                    holder?.viewFinder?.let { v ->
                        v.findView<View>(R.id.tv_reload)?.visibility = View.VISIBLE
                    }
                    holder?.viewFinder?.let { v ->
                        v.findView<View>(R.id.tv_reload)?.setOnClickListener { view: View? ->
                            mainViewModel.loadGameConfig(
                                (tabGame.currentItemData as ItemBean?)?.id,
                                tabGame.currentItemData as ItemBean?
                            )
                        }
                    }
                }
            })
        adapterGameLoadStatus = context?.let {
            RecyclerViewAdapter<Int>(it, viewTypeRegister)
        }
        recycler_view_game_loading?.adapter = adapterGameLoadStatus
    }

    private fun initRecyclerViewHome() {
        val v = recycler_view_home
        v.itemAnimator = null
        recycler_view_home.layoutManager = LinearLayoutManager(context)
        Logger.log("startUp MainFragment initAdapter ==" + SystemClock.uptimeMillis())
        // Home codes are separate from the game list's codes: here 1 is the loop banner and 7 the
        // feeds title, while the game list uses 11 and 18 for those holders.
        val viewTypeRegister = ViewTypeRegistry<ComponentBean>(HomeComponentTypeResolver)
        viewTypeRegister.register(
            2,
            R.layout.main2_page_item_entrance_big,
            EntranceBigViewHolder::class.java
        )
        viewTypeRegister.register(
            8,
            R.layout.main2_page_item_announcement,
            AnnouncementViewHolder::class.java
        )
        viewTypeRegister.register(
            1,
            LoopBannerViewHolder.layoutId,
            LoopBannerViewHolder::class.java
        )
        viewTypeRegister.register(
            9,
            MainLitterTipsViewHolder.layoutId,
            MainLitterTipsViewHolder::class.java
        )
        viewTypeRegister.register(
            7,
            R.layout.main2_page_item_view_pager_title,
            FeedsTitleViewHolder::class.java,
            null
        )
        adapterRecyclerViewHome = context?.let {
            RecyclerViewAdapter<ComponentBean>(it, viewTypeRegister)
        }
        adapterRecyclerViewHome?.setHasStableIds(true)
        recycler_view_home?.adapter = adapterRecyclerViewHome
    }

    private fun initTabCategory() {
        // The first child of a ViewPager2 is its internal RecyclerView. Prefetch is turned off
        // there, and up to 20 page views are cached so pages swiped away can be reattached without
        // rebinding.
        val firstChild = viewpager.getChildAt(0) as? RecyclerView
        firstChild?.layoutManager?.isItemPrefetchEnabled = false
        firstChild?.setItemViewCacheSize(20)
        tabCategory.setup(
            R.layout.main2_item_tab_category,
            CategoryTabViewHolder::class.java,
            viewpager
        )
        tabCategory.onTabSelectedListener = (object :
            RecyclerTabLayout.OnTabSelectedListener {
            // Both tabs refresh their text colour, then the suspension view copies the new
            // category so its pinned copy matches the strip.
            override fun onTabSelected(position: Int, selectItem: ItemViewHolder<*>?, unSelectItem: ItemViewHolder<*>?) {
                (selectItem as? CategoryTabViewHolder)?.updateTextColor()
                (unSelectItem as? CategoryTabViewHolder)?.updateTextColor()

                // 更新悬浮窗显示
                suspension_view
                    .setSecondaryItem(
                        tabCategory.currentItem,
                        tabCategory.currentItemData as ItemBean?
                    )
            }
        })
    }

    private fun initTabGame() {
        tabGame.setup(
            R.layout.main2_item_tab_game,
            GameTabViewHolder::class.java
        )
        tabGame.onTabSelectedListener = (object :
            RecyclerTabLayout.OnTabSelectedListener {
            override fun onTabSelected(
                position: Int,
                selectItem: ItemViewHolder<*>?,
                unSelectItem: ItemViewHolder<*>?
            ) {
                // Selecting a game tab loads that game's config; if the selected holder is null or
                // not a GameTabViewHolder, no load happens.
                val gameTabIconViewHolder =
                    selectItem as? GameTabViewHolder
                if (gameTabIconViewHolder != null) {
                    gameTabIconViewHolder.updateSelectedState(true)
                    mainViewModel.loadGameConfig(
                        gameTabIconViewHolder.data.id,
                        tabGame.currentItemData as ItemBean?
                    )
                }
                (unSelectItem as? GameTabViewHolder)?.updateSelectedState(true)
            }
        })
        // 更多游戏入口
        val spmMore = SpmBuilder.build("home2022", "moregame", -1)
        // Sends the exposure event for the more-games entry once per view setup, using the same
        // spm that MoreGameClickListener builds for its click event.
        StatTracker.makeShow("show")
            .setSpm("home2022", spmMore, null, null)
            .send()
        btn_more_game.setOnClickListener(MoreGameClickListener)
    }

    private fun initTopBar() {
        // The spacer takes the status bar height and the top bar is 45 dp plus that height,
        // because the page is immersive and draws under the status bar.
        space_status_bar_height.layoutParams.height =
            StatusBarUtils.getStatusBarHeight(context)
        layout_top.layoutParams.height =
            ScreenUtils.dpToPx(context, 45f) + StatusBarUtils.getStatusBarHeight(context)

        // search
        var sBuilder = TrackParams()
        sBuilder.spm = HomeStat.buildSpm("0", "0")
        sBuilder.title = "home_search_v2"
        // Sends the search box exposure report at setup; the click handler sends the matching
        // click report with the same title and spm before opening search.
        HomeStat.report(true, sBuilder, 1124462867)
        btn_search_container.setOnClickListener { v: View? ->
            sBuilder = TrackParams()
            sBuilder.spm = HomeStat.buildSpm("0", "0")
            sBuilder.title = "home_search_v2"
            HomeStat.report(false, sBuilder, 1124462867)
            // Search opens with pId 0, an empty pName, searchType 1 and the spm generated for the
            // current page.
            val bundle = BundleBuilder()
                .put("pId", 0)
                .put("pName", "")
                .put("spm", generateCurrentSpm())
                .put("searchType", 1)
                .build()
            PageRoutes.searchPage().jumpTo(bundle)
        }
    }

    private fun observe() {
        mainViewModel.topBackgroundImage
            .observe(this, Observer<String?> { s: String? ->
                if (TextUtils.isEmpty(s)) {
                    main2_top_bg
                        .setImageResource(R.drawable.main2_top_bg)
                } else {
                    ImageLoader.load(
                        main2_top_bg,
                        s, ImageLoader.defaultOptions().apply { setPlaceholder(0) }
                    )
                }
            })

        mainViewModel.searchIcon
            .observe(this, Observer<String?> { string: String? ->
                updateSearchIcon(
                    string
                )
            })

        // Each emission replaces the home adapter's data; with no adapter the safe call drops it.
        mainViewModel.homeComponents
            .observe(this, Observer<List<ComponentBean>?> { items ->
                adapterRecyclerViewHome?.setAll(items)
            })

        mainViewModel.gameComponents
            .observe(this, Observer<List<ComponentBean>?> { items ->
                adapterRecyclerViewGame?.setAll(items)
            })

        mainViewModel.hotGameItems
            .observe(this, Observer<List<ItemBean>?> { nullableGames -> val games = nullableGames ?: return@Observer
                var index = -1
                for (i in games.indices) {
                    val item = games[i]
                    if (item.id == mainViewModel.currentGameId) {
                        index = i
                        break
                    }
                }
                tabGame.setDataAndSelect(games, index)
                // Scrolls to an offset of half the screen width minus 36 dp; on a 1080 px wide
                // screen at density 3 that is 540 - 108 = 432 px.
                tabGame
                    .scrollToOffset(
                        index,
                        ScreenUtils.getScreenWidth() / 2 - DimenUtils.dpToPx(36f)
                    )
                // 更新悬浮窗显示
                suspension_view
                    .setPrimaryItem(
                        tabGame.currentItem,
                        tabGame.currentItemData as ItemBean?
                    )
            })

        mainViewModel.moreRecommend
            .observe(this, Observer<List<ItemBean>?> { games ->
                tabCategory.setDataAndSelect(games, 0)
                // 更新悬浮窗显示
                suspension_view
                    .setSecondaryItem(
                        tabCategory.currentItem,
                        tabCategory.currentItemData as ItemBean?
                    )
                val adapter: FragmentStateAdapter =
                    object : FragmentStateAdapter(this@MainFragment2) {
                        override fun getItemCount(): Int {
                            // A null list gives zero pages, so createFragment and its games!! are
                            // not reached in that case.
                            return games?.size ?: 0
                        }

                        override fun createFragment(position: Int): Fragment {
                            // Each page is a FeedsFragment loaded through the framework
                            // environment, given that category's ids and the ItemBean itself.
                            val fragment = FrameworkFacade.getInstance()
                                .environment
                                .loadFragment(FeedsFragment::class.java.name)
                            val args = Bundle()
                            val bean = games!![position]
                            args.putString("game_id", bean.id)
                            args.putString("pid", bean.pid)
                            args.putString("cid", bean.cid)
                            // The position argument continues numbering after the game list: with
                            // 4 game components, page 2 receives 6. The game adapter's size is
                            // read when the page is created, not when the list arrived.
                            args.putInt(
                                "position",
                                position + (adapterRecyclerViewGame?.dataList?.size ?: 0)
                            )
                            args.putParcelable("game_data", bean)
                            fragment.setBundleArguments(args)
                            return fragment
                        }
                    }
                // Setting a new adapter on the pager replaces the pages built for any previous
                // list.
                viewpager.adapter = adapter
            })

        mainViewModel.pageTops
            .observe(this, Observer<List<ItemBean>?> { beans ->
                val list = listOf(
                    home_activity_icon,
                    home_security_icon,
                    home_csim_icon,
                )
                for (iv in list) {
                    iv.visibility = View.GONE
                }
                if (beans != null) {
                    var index = 0
                    for (item in beans) {
                        // index is 1-based and is stored as item.position for the stats, while
                        // position is the 0-based slot; beans past the third slot are skipped.
                        index++
                        val position = index - 1
                        if (position < list.size) {
                            list[position].visibility = View.VISIBLE

                            ImageLoader.load(
                                list[position],
                                item.imgUrl
                            )
                            item.position = index
                            stat(true, item)
                            // A tap reports the click, then navigates to the item's target URL
                            // with an spm built from the 0-based slot appended.
                            list[position].setOnClickListener { v: View? ->
                                stat(false, item)
                                RouterNavigator.navigate(
                                    UrlSpmAppender.append(
                                        item.targetUrl,
                                        HomeStat.spmFor(position.toString())
                                    ), null
                                )
                            }
                        }
                    }
                }
            })

        mainViewModel.loadingState
            .observe(context as LifecycleOwner,
                Observer<String?> { type: String? ->
                    if (type != null) when (type) {

                        "loading_finish" -> {
                            // Only "loading_finish" is handled: it stops the refresh indicator,
                            // calls HomeStat.finish() and loadComplete(), and logs the time since
                            // app start. Other values are ignored.
                            refreshLayout.finishRefresh()
                            HomeStat.finish()
                            loadComplete()
                            Logger.log("startUp MainFragment load complete ==" + (SystemClock.uptimeMillis() -
                                    StartupTimer.getStartTime()))
                        }
                    }
                })

        // "loading" shows the status list with the loading row, the success string restores the
        // game content, and the failure string shows the retry row and sends a page failure stat.
        // Any other string leaves the layout as it is.
        mainViewModel.gameLoadStatus
            .observe(context as LifecycleOwner,
                Observer<String?> { type: String? ->
                    if (type != null) when (type) {
                        "loading" -> {
                            setGameLoading(true)
                            adapterGameLoadStatus?.setAll(listOf(0))
                        }

                        "加载成功" -> setGameLoading(false)
                        "加载失败,点击重试" -> {
                            setGameLoading(true)
                            adapterGameLoadStatus?.setAll(listOf(2))
                            pageFailStat()
                        }
                    }
                })
    }

    /**
     * Switches the game section between its content and the status list. It first clamps the app
     * bar so it is never scrolled past the point where the game tabs pin.
     */
    private fun setGameLoading(isLoading: Boolean) {
        val layoutParams = appBarLayout.layoutParams
        if (layoutParams is CoordinatorLayout.LayoutParams) {
            val behavior =
                layoutParams.behavior
            if (behavior is AppBarLayout.Behavior) {
                val offset = behavior.topAndBottomOffset.toFloat()
                // Example: a home list height of 600 plus an offset of 108 gives expandDis 708. A
                // current offset of -900 is reset to -708, while -500 is left alone.
                val expandDis =
                    recycler_view_home.height + TAB_GAME_ICON_OFFSET
                if (offset < -expandDis) {
                    behavior.setTopAndBottomOffset(
                        -(recycler_view_home.height + TAB_GAME_ICON_OFFSET).toInt()
                    )
                }
            }
        }
        if (isLoading) {
            recycler_view_game?.visibility = View.GONE
            // The category container's minimum height is 43 dp while loading or failed, and 83 dp
            // when content is shown.
            tabCategoryContainer.minimumHeight = DimenUtils.dpToPx(43f)
            tabCategoryContainer?.visibility = View.GONE
            viewpager?.visibility = View.GONE
            recycler_view_game_loading.visibility = View.VISIBLE
        } else {
            recycler_view_game?.visibility = View.VISIBLE
            tabCategoryContainer.minimumHeight = DimenUtils.dpToPx(83f)
            tabCategoryContainer?.visibility = View.VISIBLE
            viewpager?.visibility = View.VISIBLE
            recycler_view_game_loading.visibility = View.GONE
        }
    }

    /**
     * Config refresh, login and logout all reload main data. closeFloatBall hides the float ball
     * container. GoToMainTop sets the app bar offset to 0, which fully expands it. A null message
     * or any other name is only logged.
     */
    override fun onNotify(message: BridgeMessage?) {
        super.onNotify(message)
        Logger.log("onNotify main2 MainFragment == ${message?.messageName}")
        message?.messageName?.let {
            when (it) {
                "refreshMainConfig", "action_account_login", "action_account_logout" -> {
                    Logger.log("startUp main2 MainFragment == $it")
                    mainViewModel.loadMainData2(this@MainFragment2)
                }
                "closeFloatBall" -> {
                    main2_float_view.visibility = View.GONE
                }
                "GoToMainTop" -> {
                        val layoutParams = appBarLayout.layoutParams
                        if (layoutParams is CoordinatorLayout.LayoutParams) {
                            val behavior =
                                layoutParams.behavior
                             (behavior as? AppBarLayout.Behavior)?.setTopAndBottomOffset(
                                 0
                             )
                        }
                }
            }
        }
    }

    /**
     * Order matters here: the adapters and tab strips must exist before observe() so the first
     * LiveData values reach them. The status listener registered here is removed in onDestroy.
     */
    override fun onInitView(view: View) {
        Logger.log("main2 MainFragment2 onInitView ${bundleWrapper.sourceBundle}")
        AppLifecycleHub.getInstance().registerAppStatusListener(this)
        setGreyMode()
        initTopBar()
        initPullRefresh()
        initAppBarLayout()
        initRecyclerViewHome()

        // category
        initTabGame()
        initRecyclerViewGame()
        initRecyclerViewGameLoading()
        initTabCategory()

        // operation
        initFloatBallView()

        observe()

        activity?.let { StatusBarUtils.setLightStatusBar(it, false) }
        initTest()

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        AppLifecycleHub.getInstance().unregisterAppStatusListener(this)
        super.onDestroy()
    }

    override fun onNewIntent(bundle: Bundle?) {
        super.onNewIntent(bundle)
        Logger.log("main2 MainFragment2 onNewIntent $bundle")
        // A new intent reloads only when it carries a non-empty main_gameId. The category and
        // goods ids are passed along even when they are null.
        bundle?.let { args ->
            val gameId = args.getString("main_gameId")
            if (TextUtils.isEmpty(gameId)) return
            val categoryId = args.getString("main_cid")
            val goodsId = args.getString("main_goodsId")
            Logger.log("main2 MainFragment2 refresh via gameId=$gameId cid=$categoryId goodsId=$goodsId")
            mainViewModel.loadMainData2(this@MainFragment2, gameId, categoryId, goodsId)

        }
    }

    override fun getBizLogPageName(): String {
        return "home2022"
    }

    override fun isImmerse(): Boolean {
        return true
    }

    override fun isParent(): Boolean {
        return true
    }

    override fun getContentLayout(): Int {
        return R.layout.main2_fragment_home_page
    }

    override fun lightStatusBar(): Boolean {
        return false
    }

    override fun onAppIntoForeground() {
    }

    override fun onAppIntoBackground() {
        tryPageExit()
    }

    private fun initTest() {
    }

    private fun setGreyMode() {
        // The stored key selects the grey scope: "main" greys the whole root view, and "main_top"
        // greys only the top background, top bar, home list and game tab container. Any other
        // stored value leaves colours untouched.
        val grey = EnvironmentSettings.getInstance().keyValueStorage.get("main_homepage_grey_mode", "")
        when (grey) {
            "main" -> {
                GreyModeHelper.apply(mRootView)
            }
            "main_top" -> {
                GreyModeHelper.apply(main2_top_bg)
                GreyModeHelper.apply(layout_top)
                GreyModeHelper.apply(recycler_view_home)
                GreyModeHelper.apply(tabGameContainer)
            }
        }
    }

    /**
     * Builds one tracking record from an ItemBean, for an exposure when isShow is true or a click
     * otherwise. The spm uses item.position, which the top-icon observer sets to the 1-based slot.
     * A null item still reports, with position 0 and an spm built from the text "null".
     */
    internal fun stat(isShow: Boolean, itemBean: ItemBean?) {
        val sBuilder = TrackParams()
        sBuilder.spm = HomeStat.spmFor(itemBean?.position.toString())
        sBuilder.itemId = itemBean?.id?.toString()
        sBuilder.title = itemBean?.title
        sBuilder.position = itemBean?.position ?: 0
        sBuilder.targetUrl = itemBean?.targetUrl
        sBuilder.track = itemBean?.track
        sBuilder.taskId = itemBean?.taskId
        HomeStat.report(isShow, sBuilder, itemBean.toString().hashCode())
    }

    private fun updateSearchIcon(icon: String?) {
        // A null or empty URL falls back to the bundled search icon, and a load that fails shows
        // that same drawable as its error image.
        if (TextUtils.isEmpty(icon)) {
            main_search_icon
                .setImageResource(R.drawable.icon_input_search)
        } else {
            ImageLoader.load(
                main_search_icon,
                icon,
                ImageLoader.defaultOptions().setError(R.drawable.icon_input_search)
            )
        }
    }

    /**
     * The four GoodsProvider methods pass straight through to the view model; observe registers
     * with this fragment as the lifecycle owner.
     */
    override fun changeGoods(gameId: String?, cid: String?, pid: String?, type: Int?): Boolean {
        return mainViewModel.changeGameCard(gameId, cid, pid, type)
    }

    override fun getCachedGoods(gameId: String?, cid: String?, pid: String?): List<GoodsListBean>? {
        return mainViewModel.getGoodsList(gameId, cid, pid)
    }

    override fun observe(gameId: String?, cid: String?, pid: String?, observer: Observer<List<GoodsListBean>>) {
        mainViewModel.observeGoodsList(
            gameId, cid, pid,
            observer,
            this
        )
    }

    override fun removeObserve(gameId: String?, cid: String?, pid: String?, observer: Observer<List<GoodsListBean>>) {
        mainViewModel.removeGoodsListObserver(
            gameId, cid, pid,
            observer
        )
    }
}
