/*
 * Hosts the home page: a RecyclerView of modules keyed by view type, plus a top bar with a search
 * box, shortcut icons and a background image. All of these are fed by LiveData from a view model
 * held by the main service. onInitView wires everything in a fixed order, creating the adapter
 * before the observers that feed it. Banner, game, shortcut and search box exposures and clicks
 * all go through the same stat tracker, each with an spm built from a block name and, where
 * relevant, a one-based position. Tapping a game tile, or getting a game back from the search
 * page, adds it to the selected games and opens the home target on the game tab.
 */
package com.gallafen.mall.main3.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.main.api.IMainService3
import com.gallafen.mall.main3.MainService3
import com.gallafen.mall.main3.bean.GameBean
import com.gallafen.mall.main3.bean.SearchBar
import com.gallafen.mall.main3.viewholder.AnnouncementViewHolder
import com.gallafen.mall.main3.viewholder.BuyWithConfidenceViewHolder
import com.gallafen.mall.main3.viewholder.EntranceBigViewHolder
import com.gallafen.mall.main3.viewholder.GameAreaViewHolder
import com.gallafen.mall.main3.viewholder.SecurityAreaViewHolder
import com.gallafen.mall.main3.viewmodel.MainViewModel3
import com.gallafen.mall.onboard.api.IOnBoardService
import com.gallafen.mall.onboard.api.SimpleGameItem
import com.gallafen.mall.ui.banner.holder.CommonLoopBannerHolder
import com.gallafen.mall.ui.banner.model.CommonBannerInfo
import com.gallafen.operation.api.IOperationService
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import com.gallafen.commonlibrary.utils.StatusBarUtil as StatusBarUtils
import com.r2.diablo.arch.library.base.util.DpUtils
import app.util.ToastUtils
import com.gallafen.mall.utils.GreyModeHelper
import app.tracking.SpmUtils as SpmBuilder
import com.gallafen.common.url.UrlHelper
import com.gallafen.common.imageloader.ImageHelper
import app.base.mall.module.MiscManager
import com.gallafen.mall.common.JYMPageRouter
import com.gallafen.mall.ui.banner.CommonBannerListener as BannerClickListener
import app.tracking.SpmUtils as BizLogHelper
import lib.app.mall.main3.R
import com.gallafen.mall.stat.StatTracker as IdHelper
import lib.shop.mall.home.stat.TrackParams as LogParams
import com.gallafen.mall.main3.listener.GameAreaListener
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.componnent.gundamx.core.Notification as ActionEvent
import com.r2.diablo.arch.componnent.gundamx.core.NotificationSubscription as ActionReceiver
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.environment.ActivityStatusManager as NotifyCenter
import com.r2.diablo.arch.library.base.util.DensityUtils

/**
 * Subscribes the fragment to the login and logout actions handled in onNotify. App foreground and
 * background events are registered separately in onInitView and unregistered in onDestroy.
 */
@ActionReceiver("action_account_login", "action_account_logout")
class MainFragment3 : BaseDataFragment(), NotifyCenter.AppStatusListener {
    /**
     * 首页RecyclerView的adapter
     */
    private var adapterRecyclerViewHome: RecyclerViewAdapter<HomeItem<*>>? = null

    /**
     * Taken from the service registry and cast to MainService3, so the fragment shares that
     * service's view model instead of creating its own; the cast throws if a different
     * implementation is registered.
     */
    private val mainViewModel: MainViewModel3 =
        (ServiceManager2.getService(IMainService3::class.java) as MainService3).mainViewModel

    init {
        enableAnim(false)
    }

    override fun lightStatusBar(): Boolean = true

    override fun isImmerse(): Boolean = true

    override fun getContentLayout() = R.layout.fragment_main3

    override fun getPageBgColor() = resources.getColor(R.color.color_bg_2)

    /**
     * Order matters: initRecyclerViewHome sets the adapter field before initObserver registers the
     * homeItems observer, whose safe call would otherwise drop the list.
     */
    override fun onInitView(view: View) {
        NotifyCenter.getInstance().registerAppStatusListener(this)
        setGreyMode()
        initTopBar()
        initTest()
        initRecyclerViewHome()
        initObserver()
        initFloatBallView()
    }

    override fun getBizLogPageName() = "home2023"

    override fun onNotify(actionEvent: ActionEvent?) {
        super.onNotify(actionEvent)
        when (actionEvent?.action) {
            "action_account_login", "action_account_logout" -> {
                // 账号状态变更重新拉取一次首页
                mainViewModel.loadMainData()
            }
            else -> {}
        }
    }

    private fun initTest() {
    }

    /**
     * The top spacer takes the status bar height because the page is immersive and draws under the
     * status bar; the background image is given a fixed height ratio.
     */
    private fun initTopBar() {
        val topView = requireView().findViewById<View>(R.id.view_top)
        val statusBarLayoutParams = topView.layoutParams
        statusBarLayoutParams.height = StatusBarUtils.getStatusBarHeight(context)
        topView.layoutParams = statusBarLayoutParams

        requireView().findViewById<ImageLoadView>(R.id.iv_top_bg).setHeightRatio(0.7466666666666667.toFloat())
    }

    private fun initRecyclerViewHome() {
        requireView().findViewById<RecyclerView>(R.id.recycler_home).itemAnimator = null
        requireView().findViewById<RecyclerView>(R.id.recycler_home).layoutManager =
            LinearLayoutManager(this.context)
        // View types come from each HomeItem's own viewType through ItemTypeResolver, so only
        // items whose viewType is one of the keys registered below (5, 1, 2, 11, 6 or 7) have a
        // holder here; each key binds a layout to a holder class.
        val itemTypeRegistryHome = ItemTypeRegistry<HomeItem<*>>(ItemTypeResolver.instance)
        //公告
        itemTypeRegistryHome.register(
            5,
            AnnouncementViewHolder.layoutRes,
            AnnouncementViewHolder::class.java
        )

        //入口 大入口
        itemTypeRegistryHome.register(
            1,
            EntranceBigViewHolder.layoutId,
            EntranceBigViewHolder::class.java
        )

        //游戏模块
        itemTypeRegistryHome.register(
            2,
            GameAreaViewHolder.layoutId,
            GameAreaViewHolder::class.java,
            object : GameAreaListener {
                // Hands the game module its list by asking the view model to build it each time
                // this is called.
                override fun getGameList(): List<GameBean> {
                    return mainViewModel.buildGameList()
                }

                override fun onItemClick(position: Int, gameBean: GameBean) {
                    // The search_more_game tile opens the search page, whose result may add a game
                    // later; any other tile is added to the selected games straight away, and both
                    // cases then report a click.
                    when (gameBean.itemType) {
                        "search_more_game" -> {
                            goSearchPage("moregamebtn")
                        }
                        else -> {
                            addSelectGame(gameBean.toSimpleGameItem())
                        }
                    }
                    statGame(false, gameBean, position)
                }

                override fun onItemShow(position: Int, gameBean: GameBean) {
                    statGame(true, gameBean, position)
                }

                override fun onItemLongClick(position: Int, gameBean: GameBean) {

                }
            }
        )
        // banner
        itemTypeRegistryHome.register(
            11,
            R.layout.main3_page_item_loop_banner,
            CommonLoopBannerHolder::class.java,
            object : BannerClickListener {
                // Called for both exposure (isExpose true) and click; only a click navigates,
                // while both are reported with the same parameters, and a null banner is dropped
                // before either.
                override fun onBannerEvent(bannerInfo: CommonBannerInfo?, isExpose: Boolean) {
                    bannerInfo ?: return

                    if (!isExpose) {
                        val bizKey = SpmBuilder.build(bizLogPageName, "banner", bannerInfo.position.toString())
                        // The spm is added as a query parameter to the banner's target URL; with
                        // no target URL, null is passed to Router.open.
                        Router.open(bannerInfo.targetUrl?.let { UrlHelper.addParams(it, mapOf(Pair("spm", bizKey))) }, null)
                    }

                    val spmPosition: String =
                        IdHelper.buildSpm("banner", bannerInfo.position.toString())
                    val params = LogParams().apply {
                        spm = spmPosition
                        id = bannerInfo.id.toString()
                        title = bannerInfo.title
                        position = bannerInfo.position
                        targetUrl = bannerInfo.targetUrl
                        davinciId = bannerInfo.davinciId
                        davinciName = bannerInfo.davinciName
                    }
                    // The last argument is the hash of the banner's string form, so banners whose
                    // toString output is equal give the same value.
                    IdHelper.report(isExpose, params, bannerInfo.toString().hashCode())
                }

            }
        )

        //买号省心
        itemTypeRegistryHome.register(
            6,
            BuyWithConfidenceViewHolder.layoutId,
            BuyWithConfidenceViewHolder::class.java
        )
        //安全保障
        itemTypeRegistryHome.register(
            7,
            SecurityAreaViewHolder.LAYOUT_ID,
            SecurityAreaViewHolder::class.java
        )
        // The adapter is created only when the fragment has a context; without one the field stays
        // null, no footer is added and the RecyclerView is given null.
        val adapter = context?.let { RecyclerViewAdapter(it, itemTypeRegistryHome) }
        this.adapterRecyclerViewHome = adapter

        // 设置下方口号
        adapterRecyclerViewHome?.let { it ->
            val ivBottom = ImageView(context)
            // The slogan footer is scaled to fit, with 8dp top and 32dp bottom padding converted
            // to pixels.
            ivBottom.scaleType = ImageView.ScaleType.FIT_CENTER
            ivBottom.setImageResource(R.drawable.icon_slogan_bottom)
            ivBottom.setPadding(0, DensityUtils.dp2px(8f), 0, DensityUtils.dp2px(32f))
            it.addFooter(ivBottom)
        }

        //adapter绑定数据
        adapterRecyclerViewHome?.setHasStableIds(true)
        // Stable ids were enabled just above, before attaching, because RecyclerView rejects that
        // change once the adapter has observers.
        requireView().findViewById<RecyclerView>(R.id.recycler_home)?.adapter = adapterRecyclerViewHome
    }

    /**
     * Asks the operation service to place its float ball into main3_float_view; the trailing
     * lambda hides that container whenever the service calls it.
     */
    private fun initFloatBallView() {
        ServiceManager2.getService(IOperationService::class.java).getOperationFloatBall(
            requireView().findViewById<FrameLayout>(R.id.main3_float_view),
            this,
            null
        ) {
            setFloatViewVisibility()
        }
    }

    private fun initObserver() {
        // 获取首页列表
        mainViewModel.homeItems.observe(this, {
            // Each emission replaces the adapter's whole data set; if the adapter was never
            // created, the list is dropped.
            adapterRecyclerViewHome?.setData(it)
        })

        // 首页顶部背景变更
        mainViewModel.atmosphere.observe(this, {
            // An empty URL or a null atmosphere falls back to the bundled top background drawable.
            if (!TextUtils.isEmpty(it?.topBackgroundImage)) {
                ImageHelper.load(
                    requireView().findViewById<ImageLoadView>(R.id.iv_top_bg),
                    it?.topBackgroundImage,
                    ImageHelper.defaultOptions().apply {
                        placeholderRes = 0
                    })
            } else {
                requireView().findViewById<ImageLoadView>(R.id.iv_top_bg).setImageResource(R.drawable.main3_top_bg)
            }
        })

        // 首页 top shortcuts 变更
        mainViewModel.shortcuts.observe(this, {
            (requireView().findViewById<LinearLayout>(R.id.top_icons_container)).removeAllViews()
            // Icons are cleared first, so each emission rebuilds the row instead of appending to
            // it; a null list leaves the row empty.
            it?.forEachIndexed { index, shortcut ->
                val spmPosition: String = IdHelper.buildSpm(
                    "topshortcut",
                    (index + 1).toString()
                )

                // Positions are one-based: the third shortcut (index 2) gets position 3 and an spm
                // built with "3". The same params object is reused later for its click report.
                val statParams = LogParams().apply {
                    position = index + 1
                    targetUrl = shortcut.targetUrl
                    spm = spmPosition
                }
                // Exposure is reported as each icon is built, so every emission reports all
                // shortcuts again.
                IdHelper.report(true, statParams, shortcut.hashCode())
                val iconImageView = ImageView(requireActivity()).apply {
                    setOnClickListener(ShortcutClickListener(shortcut, spmPosition, statParams))
                }
                // Each icon is 25dp square with an 8dp left margin, converted to pixels for the
                // current density.
                val layoutParams = LinearLayout.LayoutParams(
                    DpUtils.dpToPx(context, 25.0), DpUtils.dpToPx(context, 25.0)
                )
                layoutParams.setMargins(DpUtils.dpToPx(context, 8.0), 0, 0, 0)
                requireView().findViewById<LinearLayout>(R.id.top_icons_container).addView(iconImageView, layoutParams)

                ImageHelper.load(iconImageView, shortcut.iconUrl)
            }
        })

        // 首页数据来源 loading 状态变更
        mainViewModel.loadingState.observe(this, {
            // Only the finish and fail states act here; any other state value is ignored.
            when (it) {
                "loading_finish" -> {
                    loadComplete()
                }
                "loading_fail" -> {
                    ToastUtils.show("获取首页配置信息失败")
                }
                else -> {}
            }
        })

        // top搜索框模块
        mainViewModel.searchBar.observe(this, {
            // A null search bar hides the box; otherwise the box is shown, its exposure is
            // reported, and its click is bound to this emission's bar.
            if (it != null) {
                requireView().findViewById<AppCompatTextView>(R.id.searchView).visibility = View.VISIBLE
                // An empty placeholder keeps whatever text the view already shows.
                if (!TextUtils.isEmpty(it.placeHolder)) {
                    requireView().findViewById<AppCompatTextView>(R.id.searchView).text = it.placeHolder
                }
                // The listener captures this emission's bar, so a later emission rebinds it with a
                // new target. A click appends the topsearch spm, navigates, then reports the
                // click.
                requireView().findViewById<AppCompatTextView>(R.id.searchView).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val targetUrl = BizLogHelper.appendSpm(
                            it.targetUrl,
                            IdHelper.buildSpm("topsearch")
                        )
                        Router.open(targetUrl, null)
                        statTopSearch(false, it)
                    }
                })
                statTopSearch(true, it)

            } else {
                requireView().findViewById<TextView>(R.id.searchView).visibility = View.GONE
            }
        })
    }

    /**
     * Shared by direct game taps and the search page result: stores the game through the onboard
     * service, then opens the home target with tab set to game_index.
     */
    private fun addSelectGame(simpleGame: SimpleGameItem) {
        // 加入已选游戏
        val onBoardService = ServiceManager2.getService(IOnBoardService::class.java)
        onBoardService.addToSelectedGame(simpleGame)

        // 跳转首页并切到游戏tab
        val intent = MiscManager.homeTarget()
        val bundle = Bundle().apply {
            putString("tab", "game_index")
        }
        intent.open(bundle)
    }

    /**
     * Opens the search page with an spm built from block and waits for its result. A Parcelable
     * returned under "data" is added as a selected game; a null bundle or a missing item does
     * nothing.
     */
    private fun goSearchPage(block: String) {
        val intent = JYMPageRouter.SEARCH
        val bundle = Bundle().apply {
            putString("spm", IdHelper.buildSpm(block))
        }
        intent.toAction(bundle).setResultListener(object : IResultListener() {
            override fun onResult(data: Bundle?) {
                //拿到data
                data?.let {
                    val gameItem: SimpleGameItem? = it.getParcelable("data")
                    gameItem?.let {
                        addSelectGame(it)
                    }
                }
            }
        }).jumpTo()
    }

    private fun setFloatViewVisibility() {
        val view = requireView().findViewById<FrameLayout>(R.id.main3_float_view)
        view.visibility = View.GONE
    }

    /**
     * 灰度主题
     */
    private fun setGreyMode() {
        val preferences =
            EnvironmentSettings.getInstance().getPreferences()
        // Defaults to an empty string when unset; only "main" and "main_top" grey out the root
        // view, and any other value leaves the colours unchanged.
        val greyMode: String? = preferences["main_homepage_grey_mode", ""]
        when (greyMode) {
            "main", "main_top" -> {
                GreyModeHelper.apply(mRootView)
            }
        }
    }

    /**
     * The more-games button is reported with only its item type and spm. A game tile also carries
     * its game, task, scene and recommendation fields, and pos is shifted to one-based, so the
     * first tile (pos 0) reports position 1.
     */
    private fun statGame(isShow: Boolean, gameBean: GameBean, pos: Int) {
        val params = LogParams()
        params.itemType = gameBean.itemType
        val spmPosition: String
        when (gameBean.itemType) {
            "search_more_game" -> {
                spmPosition = IdHelper.buildSpm("moregamebtn")
                params.spm = spmPosition
            }
            else -> {
                spmPosition = IdHelper.buildSpm("game")
                params.spm = spmPosition
                params.gameId = gameBean.gameId
                params.gameName = gameBean.gameName
                params.position = pos + 1
                params.taskId = gameBean.taskId
                params.sceneId = gameBean.sceneId
                params.recId = gameBean.recId
            }
        }
        IdHelper.report(isShow, params, gameBean.hashCode())
    }

    /**
     * Called with true on each searchBar emission and with false on each click of the box.
     */
    private fun statTopSearch(isShow: Boolean, searchBar: SearchBar) {
        val params = LogParams()
        params.spm = IdHelper.buildSpm("topsearch")
        params.targetUrl = searchBar.targetUrl
        IdHelper.report(isShow, params, searchBar.hashCode())
    }

    override fun onAppIntoForeground() {

    }

    override fun onAppIntoBackground() {
        tryPageExit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Unregisters before the base teardown, balancing the registration in onInitView so the
        // app status manager stops calling into this fragment.
        NotifyCenter.getInstance().unregisterAppStatusListener(this)
        super.onDestroy()
    }
}
