/*
 * Builds a game's goods page: a search toolbar, category tabs, a category drop-down menu, an
 * optional bar that offers the last saved filter, and a ViewPager2 with one child page per
 * category. GameIndexViewModel holds the query params and category list, and the LiveData
 * observers wired in initObserver turn its changes into UI work. A platform change rebuilds the
 * pager adapter and tabs through updateCategoryList, while category or params changes push params
 * into the visible child through updateCurrentFragment. Each child is a GameRecommendFragment, a
 * web page or a GoodsListFragment3, chosen from the category bean. A saved quick filter is read
 * per game id from the key-value store; clicking it stores one-shot params that the next
 * updateCurrentFragment consumes. Having a parent fragment marks the embedded game-index mode,
 * which changes notification, error and broadcast handling.
 */
package com.gallafen.mall.goodslist3.main

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.fastjson.JSONObject
import com.google.android.material.appbar.AppBarLayout
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.base.uikit.widget.RecyclerTabLayout
import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.mall.goodslist3.GoodsListLinkageViewModel
import com.gallafen.mall.goodslist3.bean.GoodsCategoryBean
import com.gallafen.mall.goodslist3.bean.GoodsListParams3
import com.gallafen.mall.goodslist3.bean.SearchWord
import com.gallafen.mall.goodslist3.game.GameRecommendFragment
import com.gallafen.mall.goodslist3.list.GoodsListFragment3
import com.gallafen.mall.goodslist3.main.view.MenuCategoryView2
import com.gallafen.mall.goodslist3.ui.list.TabViewHolder
import com.gallafen.mall.goodslist3.view.GoodsRecyclerTabLayout
import com.gallafen.mall.onboard.api.IOnBoardService
import com.gallafen.mall.onboard.api.SimpleGameItem
import com.gallafen.operation.api.IOperationService
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import kotlinx.android.synthetic.main.fragment_game_index.*
import com.r2.diablo.arch.component.hradapter.model.ItemListProvider as ItemData
import com.gallafen.common.mtop.ResultState
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade as ComponentRegistry
import com.r2.diablo.arch.componnent.gundamx.core.Notification as Notice
import com.r2.diablo.arch.componnent.gundamx.core.NotificationSubscription as NotifyActions
import com.gallafen.arch.core.axis.Axis as Services
import com.r2.diablo.arch.library.base.environment.ActivityStatusManager as AppLifecycleMonitor
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.TaskExecutor
import com.r2.diablo.arch.library.base.util.BundleUtil as BundleUtils
import com.r2.diablo.arch.library.base.util.DensityUtils
import com.r2.diablo.arch.library.base.util.JsonUtils
import lib.mall.base.ui.widget.pager.ViewPagerRecyclerHelper
import com.gallafen.browser.ui.UcWebFragment
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.common.stat.TrackHelper
import com.gallafen.common.url.UrlHelper
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import shared.mall.biz.goods.page.GoodsParamsCodec
import lib.mall.goods.list.main.GoodsStatCallback
import com.gallafen.mall.goodslist.tab.PidTabController
import lib.mall.goods.list.util.ConditionFormatter
import lib.mall.goods.list.util.RouteUtils
import app.core.container.PageCallback as IWebViewFragment

/**
 * Four actions are subscribed, but onNotify has branches only for login, logout and switch_game,
 * so action_account_init reaches the when and matches nothing.
 */
@NotifyActions(
    value = [
        "action_account_login",
        "action_account_logout",
        "action_account_init",
        "action_switch_game",
    ]
)
/**
 * As AppStatusListener it saves quick-filter options when the app is backgrounded; as
 * GoodsStatCallback it delegates stat building to the visible child page.
 */
class GameIndexFragment : BaseDataFragment(), AppLifecycleMonitor.AppStatusListener, GoodsStatCallback {
    /**
     * Quick-filter bar inflated from its ViewStub in initFastFilter; it stays null when nothing is
     * saved or inflation fails, and clearQuickFilter sets it back to null.
     */
    internal var mInflatedView: View? = null
    private var mPidTabController: PidTabController? = null
    /**
     * The factory runs lazily on first access, so isGameIndex() is read at that moment; the
     * fragment must already sit under its parent by then, or the view model is built in standalone
     * mode.
     */
    internal val mViewModel: GameIndexViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return GameIndexViewModel(isGameIndex()) as T
            }
        }
    }
    /**
     * Looked up once at construction; selectedGame and the game observer force-unwrap it, so those
     * paths need the service to be registered.
     */
    private val mOnBoardService: IOnBoardService? = Services.get<IOnBoardService>(IOnBoardService::class.java)
    /**
     * Scoped to this fragment and handed to every GoodsListFragment3 built in updateCategoryList;
     * its hotWordData feeds keywords into the search bar.
     */
    private val linkageViewModel by viewModels<GoodsListLinkageViewModel> { ViewModelProvider.NewInstanceFactory() }
    /**
     * One-shot filter params: set by QuickFilterClickListener, used and reset to null by
     * updateCurrentFragment, and also dropped by clearQuickFilter.
     */
    internal var mQuickFilterGoodsListParams3: GoodsListParams3? = null

    override fun getContentLayout(): Int {
        return LayoutIds.fragment_game_index
    }

    /**
     * Returns null when the visible child is missing or does not implement GoodsStatCallback, so
     * every caller uses ?. on the result.
     */
    override fun generateGoodsStatBuilder(useDefaultInfo: Boolean, x: String?, y: String?): StatEventBuilder? {
        val statCallback = getCurrentFragment() as? GoodsStatCallback
        return statCallback?.generateGoodsStatBuilder(useDefaultInfo, x, y)
    }

    override fun isParent(): Boolean {
        return true
    }

    /**
     * Returns null while detached; otherwise the tag lookup finds the page for the selected index,
     * and the base implementation is used when that page is not created yet or is not a
     * BaseBizFragment.
     */
    override fun getCurrentFragment(): BaseBizFragment? {
        if (activity == null || isAdded == false) return null
        // ViewPager2's FragmentStateAdapter tags its pages "f" + item id
        val fragment = getChildFragmentManager().findFragmentByTag("f" + mViewModel.getSelectedCategoryIndex())
        return if (fragment is BaseBizFragment) {
            fragment
        } else {
            super.getCurrentFragment()
        }
    }

    /**
     * The float ball is loaded only in standalone mode; refresh then starts the load whose
     * LiveData results drive the observers from initObserver.
     */
    override fun initData() {
        if (isGameIndex() == false) {
            loadFloatBallConfig()
        }
        mViewModel.refresh()
    }

    override fun onAppIntoForeground() {
    }

    /**
     * The safe cast skips recommend and web pages, so only a visible goods list page is asked to
     * save its quick-filter options.
     */
    override fun onAppIntoBackground() {
        Logger.debug("GameIndexTag GameIndexViewModel onAppIntoBackground")
        val fragment = getCurrentFragment() as? GoodsListFragment3
        fragment?.saveQuickFilterOptionParams()
    }

    /**
     * The base class handles the back press first; after that, an open category drop-down is
     * closed and consumes the press.
     */
    override fun onBackPressed(): Boolean {
        if (super.onBackPressed()) {
            return true
        }
        if (mPidTabController != null && mPidTabController!!.isShowing()) {
            mPidTabController!!.hide()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Child fragments are rebuilt by the pager, so their saved state is not restored
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments")
        }
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the listener's lifetime matches this
        // fragment.
        AppLifecycleMonitor.getInstance().registerAppStatusListener(this)
        val bundleWrapper = getBundleWrapper()
        // Copies the fragment arguments into the view model's params, which every later refresh
        // and page build reads.
        mViewModel.applyBundleParams(bundleWrapper)
    }

    override fun onDestroy() {
        AppLifecycleMonitor.getInstance().unregisterAppStatusListener(this)
        super.onDestroy()
    }

    override fun onForeground() {
        super.onForeground()
        // Re-queried on each foreground; the favouriteRedStatus observer then shows or hides the
        // switch marker.
        mViewModel.getFavouriteRedStatus()
    }

    /**
     * The tabs, pager and toolbar are set up before initObserver, because observers may deliver
     * values that rebuild the pager and tabs.
     */
    override fun onInitView(view: View) {
        initSearchBar()
        initDropMenu()
        initFastFilter()
        initTabs()
        initViewPage()
        initObserver()
        // Paging by swipe works only while the app bar is fully expanded (offset 0); the offset is
        // also forwarded to a child page that implements the listener.
        app_bar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            viewpager.isUserInputEnabled = verticalOffset == 0
            Logger.debug("GameIndexTag GameIndexFragment onOffsetChanged verticalOffset: $verticalOffset")
            val fragment = getCurrentFragment()
            if (fragment is AppBarLayout.OnOffsetChangedListener) {
                val listener = fragment as AppBarLayout.OnOffsetChangedListener
                listener.onOffsetChanged(app_bar_layout, verticalOffset)
            }
        })
        viewpager.setNestedScrollingEnabled(false)
    }

    /**
     * In embedded mode a bundle with a positive gameId replaces the arguments and triggers a full
     * refresh; all other bundles are read as an action plus a JSON payload.
     */
    override fun onNewIntent(bundle: Bundle?) {
        if (isGameIndex() && (bundle?.getLong("gameId") ?: 0L) > 0) {
            Logger.debug("GameIndexTag onNewIntent show as index = true $bundle")
            setBundleArguments(bundle)
            val bundleWrapper = getBundleWrapper()
            mViewModel.refreshWithBundle(true, bundleWrapper)
            return
        }

        val action = bundle?.getString("action")
        val jsonObject = bundle?.getSerializable("json") as? JSONObject
        if ("selectCategory" == action) {
            if (jsonObject != null) {
                val cid = jsonObject.getLong("cid")
                // A payload without cid yields null here, so no category is selected.
                if (cid != null) {
                    mViewModel.selectCategoryById(cid, "fromuser")
                }
            }
        } else if ("addKeyword" == action || "removeKeyword" == action) {
            val keyword = jsonObject?.getString("keyword")
            if (keyword.isNullOrEmpty()) return
            // Example: action removeKeyword with keyword x and keywordType t gives SearchWord(t,
            // x, true), so the toolbar removes the word; addKeyword passes false.
            val searchWord = SearchWord(jsonObject?.getString("keywordType"),
                keyword,
                "removeKeyword" == action)
            toolBar.addSearchWord(searchWord)
        }
    }

    override fun onNotify(notice: Notice?) {
        super.onNotify(notice)
        Logger.debug("GameIndexTag onNotify GameIndexFragment == " + notice?.action)
        when (notice?.action) {
            "action_account_login", "action_account_logout" -> mViewModel.refresh(true)
            "action_switch_game" -> run {
                // Game switches are handled only in embedded mode: the saved quick filter is
                // cleared and a toggle stat is sent first, then params are reloaded only when the
                // game id differs from the view model's current game.
                if (isGameIndex()) {
                    clearQuickFilter()
                    val mStatBuilder2 = generateGoodsStatBuilder(false, "togglelistgame")
                    mStatBuilder2?.commit()
                    val selectedGame: SimpleGameItem? = this.selectedGame
                    var gameId: String? = null
                    if (selectedGame != null) {
                        gameId = selectedGame.gameId
                    }
                    val lastSelectedGame = mViewModel.game.value as SimpleGameItem?
                    if (lastSelectedGame?.gameId != gameId) {
                        Logger.debug("GameIndexTag GameIndexViewModel onNotify game id changed: $gameId")
                        val params = mViewModel.getParams()
                        // Example: gameId "123" becomes 123; a null or non-numeric id becomes 0.
                        params.setGameId(gameId?.toLongOrNull() ?: 0L)
                        mViewModel.refresh()
                    } else {
                        Logger.debug("GameIndexTag GameIndexViewModel onNotify game id NOT changed: $gameId")
                    }
                }
            }
        }
    }

    /**
     * Read from the onboard service on every access, so it always reflects that service's current
     * selection.
     */
    private val selectedGame: SimpleGameItem?
        private get() = mOnBoardService!!.currentSelectedGame

    private fun initTabs() {
        // The tab strip is bound to the pager; the listeners below only add stats, and the
        // selection listener forwards tab choices to the view model.
        tlGameCategory.setupWithViewHolder(TabViewHolder.layoutId, TabViewHolder::class.java,
            viewpager
        )
        tlGameCategory.setListener(object : GoodsRecyclerTabLayout.TabClickListener {
            override fun onTabClick(view: View?, viewHolder: ItemData<*>?, pos: Int, `object`: Any?): Boolean {
                if (`object` is GoodsCategoryBean) {
                    // Stats use 1-based positions, so the first tab (pos 0) is reported as "1";
                    // clicks on items that are not GoodsCategoryBean are not logged.
                    val statBuilder = generateGoodsStatBuilder(false, "filter", (pos + 1).toString())
                    if (statBuilder != null) {
                        statBuilder.put("item_type", "fromuser")
                        statBuilder.put("position", pos + 1)
                        statBuilder.put("item_name", `object`.getName())
                        statBuilder.put("filter_name", "类目快筛")
                        statBuilder.put("btn_name", "filter_8")
                        TrackHelper.appendTrack(statBuilder, `object`.track)
                        statBuilder.commit()
                    }
                }
                return false
            }

            override fun onTabShow(`object`: GoodsCategoryBean?, pos: Int) {
                // Exposure stat sent when a tab becomes visible; unlike the click stat, it asks
                // for default info and takes item_type from the bean.
                val statBuilder = generateGoodsStatBuilder(true, "filter", (pos + 1).toString())
                if (statBuilder != null) {
                    statBuilder.put("item_type", `object`?.statItemName)
                    statBuilder.put("position", pos + 1)
                    statBuilder.put("item_name", `object`?.getName())
                    statBuilder.put("filter_name", "类目快筛")
                    statBuilder.put("btn_name", "filter_8")
                    TrackHelper.appendTrack(statBuilder, `object`?.track)
                    statBuilder.commit()
                }
            }
        })
        tlGameCategory.onTabSelectedListener = (object : RecyclerTabLayout.OnTabSelectedListener {
            override fun onTabSelected(position: Int, oldPosition: ItemViewHolder<*>?, selectPosition: ItemViewHolder<*>?) {
                Logger.debug("GameIndexTag GameIndexViewModel onTabSelected $position")
                // The tab index goes to the view model with source fromuser, so the view model's
                // category state follows the tab strip.
                mViewModel.selectCategoryByIndex(position, "fromuser")
            }
        })
    }

    private fun initViewPage() {
        // ViewPager2's internal RecyclerView is its first child; a large item view cache keeps
        // many created page views around while the user switches tabs.
        val childAt = viewpager?.getChildAt(0)
        if (childAt is RecyclerView) {
            ViewPagerRecyclerHelper.configure(childAt)
            childAt.setItemViewCacheSize(100)
        }
        // Keeps one page on each side of the current one alive.
        viewpager.offscreenPageLimit = 1
    }

    private fun initSearchBar() {
        toolBar.bind(this, SearchBarCallback(this))
    }

    /**
     * Reads the saved filter under goods_list_fast_filter_ plus the game id, e.g.
     * goods_list_fast_filter_42, and inflates the bar only when that value parses into
     * GoodsListParams3.
     */
    private fun initFastFilter() {
        var json: String? = null
        val settings = EnvironmentSettings.getInstance().getKeyValueStore()
        if (settings != null) {
            json = settings.get("goods_list_fast_filter_" + mViewModel.getParams().getGameId(), null)
        }
        Logger.debug("GameIndexTag GameIndexViewModel initFastFilter " + mViewModel.getParams().getGameId() + " json: " + json)
        val goodsListParams3 = JsonUtils.parseObject(json, GoodsListParams3::class.java)
        if (goodsListParams3 != null) {
            try {
                // A ViewStub can be inflated only once, and view!! needs the view to exist; if
                // inflation throws, the stub is hidden and nothing else is set up.
                mInflatedView = view!!.findViewById<ViewStub>(MenuViewIds.quick_filter).inflate()
                if (mInflatedView != null) {
                    val textView = mInflatedView!!.findViewById<TextView?>(MenuViewIds.tv_last_option)
                    textView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                }
                if (mInflatedView != null) {
                    val textView = mInflatedView!!.findViewById<TextView?>(MenuViewIds.tv_quick_filter)
                    textView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                }
            } catch (e: Exception) {
                view!!.findViewById<ViewStub>(MenuViewIds.quick_filter).visibility = View.GONE
                return
            }
            // Without a category name the bar stays inflated but gets no text and no listeners.
            if (TextUtils.isEmpty(goodsListParams3.cIdName) == false) {
                // Example: category A, platform B, no server, price condition formatted as C gives
                // the label prefix followed by A-B-C; each missing or empty part is skipped.
                val sb = StringBuilder("上次的筛选：")
                sb.append(goodsListParams3.cIdName)
                if (TextUtils.isEmpty(goodsListParams3.platformName) == false) {
                    sb.append("-" + goodsListParams3.platformName)
                }
                if (TextUtils.isEmpty(goodsListParams3.serverName) == false) {
                    sb.append("-" + goodsListParams3.serverName)
                }
                if (goodsListParams3.getPriceCondition() != null && goodsListParams3.getPriceCondition().isEmpty() == false) {
                    val gameAttrs = ConditionFormatter.format(goodsListParams3.getPriceCondition())
                    if (TextUtils.isEmpty(gameAttrs) == false) {
                        sb.append("-$gameAttrs")
                    }
                }
                if (goodsListParams3.getSearchCondition() != null && goodsListParams3.getSearchCondition().isEmpty() == false) {
                    val gameAttrs = ConditionFormatter.format(goodsListParams3.getSearchCondition())
                    if (TextUtils.isEmpty(gameAttrs) == false) {
                        sb.append("-$gameAttrs")
                    }
                }
                mInflatedView?.findViewById<TextView?>(MenuViewIds.tv_last_option)?.text = sb.toString()
                // The same label builder goes to both listeners so their stats report the text
                // shown.
                mInflatedView?.findViewById<TextView?>(MenuViewIds.tv_quick_filter)?.setOnClickListener(QuickFilterClickListener(goodsListParams3, sb, this))
                mInflatedView?.findViewById<ImageView?>(MenuViewIds.iv_close)?.setOnClickListener(ClearQuickFilterClickListener(sb, this))
            }
        }
    }

    /**
     * Drops the pending params, hides the bar and forgets it so updateCurrentFragment stops
     * toggling it, then overwrites the stored entry only for a game id above 0.
     */
    fun clearQuickFilter() {
        mQuickFilterGoodsListParams3 = null
        if (mInflatedView != null) {
            mInflatedView!!.visibility = View.GONE
        }
        mInflatedView = null
        val gameId = mViewModel.getParams().getGameId()
        Logger.debug("GameIndexTag GameIndexViewModel saveFastFilterOptionParams game id = $gameId")
        if (gameId > 0) {
            val settings = EnvironmentSettings.getInstance().getKeyValueStore()
            settings!!.put("goods_list_fast_filter_$gameId", "")
            Logger.debug("GameIndexTag GameIndexViewModel saveFastFilterOptionParams cleared")
        }
    }

    /**
     * Builds a new adapter on every call, so all pages are recreated from the current category
     * list and params.
     */
    private fun updateCategoryList() {
        val list = mViewModel.selectedCategories
        val index = mViewModel.getSelectedCategoryIndex()
        Logger.debug("GameIndexTag GameIndexViewModel updateCategoryList index:= $index")
        val adapter = object : FragmentStateAdapter(this@GameIndexFragment) {
            override fun createFragment(position: Int): Fragment {
                // A null list gives item count 0, so createFragment is not reached with a null
                // list in normal paging.
                val bean = if (list != null) list[position] else null
                if (isRecommend(bean)) {
                    val fragment = GameRecommendFragment()
                    fragment.setBundleArguments(GoodsParamsCodec.encode(mViewModel.getParams()))
                    return fragment
                }
                if (isH5(bean)) {
                    val fragment = ComponentRegistry.getInstance().getEnvironment().loadFragment(UcWebFragment::class.java.name)
                    fragment.setBundleArguments(generateH5Bundle(bean, (fragment as? IWebViewFragment)?.getWebViewCurrentUrl()))
                    return fragment
                }
                val fragment = GoodsListFragment3(linkageViewModel, mViewModel)
                // Each goods page gets params carrying the bean's category id, name and parent id,
                // or 0 and null when the bean is missing.
                val params3 = mViewModel.getParams().copy(if (bean == null) 0L else bean.getId().toLong())
                params3.setCategoryId(if (bean == null) 0L else bean.getId().toLong())
                params3.cIdName = if (bean == null) null else bean.getName()
                params3.setPid(if (bean == null) 0L else bean.getParentId().toLong())
                val oldCid = mViewModel.getParams().getCategoryId()
                // When this bean is the view model's current category, the shared filter is reset;
                // params3 is built first, before the reset.
                if (bean != null && oldCid == bean.getId().toLong()) {
                    mViewModel.getParams().resetFilter()
                }
                val bundle = GoodsParamsCodec.encode(params3)
                // bundle!! assumes encode returns a bundle; fcid carries the bean's relate id, or
                // 0 without a bean.
                bundle!!.putBoolean("useBigImageCard", bean != null && bean.useBigImageCard)
                bundle.putLong("fcid", if (bean == null) 0L else bean.getRelateId().toLong())
                fragment.setBundleArguments(bundle)
                toolBar.refreshSearchState()
                return fragment
            }

            override fun getItemCount(): Int {
                return list?.size ?: 0
            }
        }
        // Turning off saved state keeps the pager from restoring old page state into the new
        // adapter.
        viewpager.isSaveEnabled = false
        viewpager.adapter = adapter
        // Jumps to the selected index without animation, and the tab strip gets the same list and
        // index so the two stay in step.
        viewpager.setCurrentItem(index, false)
        tlGameCategory.setDataAndSelect(list, index)
        tryShowTabScrollGuide()
    }

    // The scroll hint plays once, on the second time the category list is shown
    private fun tryShowTabScrollGuide() {
        // The stored flag steps from empty to "1" with no animation, then from "1" to "2" while
        // playing the animation; once it is "2", neither branch runs again.
        val value = EnvironmentSettings.getInstance().getKeyValueStore().get("GameIndexShowTabScrollGuide", "")
        if (TextUtils.isEmpty(value)) {
            EnvironmentSettings.getInstance().getKeyValueStore().put("GameIndexShowTabScrollGuide", "1")
        } else if (value == "1") {
            EnvironmentSettings.getInstance().getKeyValueStore().put("GameIndexShowTabScrollGuide", "2")
            // After 500 ms the tabs scroll to position 4, and 500 ms later back to 0.
            TaskExecutor.scheduleUiTask(500) {
                tlGameCategory.scrollToPositionBySpeed(4)
                TaskExecutor.scheduleUiTask(500) { tlGameCategory.scrollToPositionBySpeed(0) }
            }
        }
    }

    fun getSearchSpm(): String {
        // Example: page name list gives gcmall.list.search.0; with no child page or no page name,
        // the middle part is "0".
        val loadPage = getCurrentFragment()
        val pageName = loadPage?.bizLogPageName ?: "0"
        return "gcmall.$pageName.search.0"
    }

    /**
     * Applies the selected category to the chrome and the visible page; fromSwitchTab is passed
     * through to the goods list so it can tell a tab switch from a params change.
     */
    internal fun updateCurrentFragment(fromSwitchTab: Boolean = false) {
        val bean = mViewModel.getSelectedCategory()
        if (bean != null) {
            // The quick-filter bar is hidden on the recommend category and shown on every other
            // category, if it was inflated.
            mInflatedView?.setVisibility(if (isRecommend(bean)) View.GONE else View.VISIBLE)

            val toolbarContainer = collapsingToolbarLayout
            // Web categories pin the toolbar (no scroll); other categories let it scroll away,
            // re-enter on any upward scroll and snap.
            val scrollFlag = if (isH5(bean)) AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL else AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            val params = collapsingToolbarLayout.layoutParams
            if (params != null) {
                (params as? AppBarLayout.LayoutParams)?.setScrollFlags(scrollFlag)
            }

            // Reassigning the params applies the changed scroll flags to the layout.
            toolbarContainer.setLayoutParams(params)
            if (isH5(bean)) {
                if (bean.disableSearchBar) {
                    toolBar.hideSearchBar()
                } else {
                    toolBar.showSearchBar()
                }
                val fragment = getCurrentFragment()
                if (fragment != null) {
                    val webViewFragment = getCurrentFragment() as? IWebViewFragment
                    // The web page gets a new bundle built from its current URL, so its position
                    // is kept while keyword parameters change.
                    fragment.onNewIntent(generateH5Bundle(bean, webViewFragment?.getWebViewCurrentUrl()))
                }
            } else {
                toolBar.showSearchBar()
                val fragment = getCurrentFragment() as? GoodsListFragment3
                if (fragment != null) {
                    Logger.debug("GameIndexTag GameIndexViewModel updateCurrentFragment " + fragment + ", params=" + mViewModel.getParams())
                    // Pending quick-filter params win once, with the flag true; e.g. after a
                    // quick-filter click the page gets the saved params, and the next call falls
                    // back to the view model's params.
                    fragment.updateSearchOption(mQuickFilterGoodsListParams3 ?: mViewModel.getParams(), mQuickFilterGoodsListParams3 != null, fromSwitchTab)
                    mQuickFilterGoodsListParams3 = null
                }
            }
        }
    }

    /**
     * Both branches prefer the web page's current URL and fall back to the category URL. When the
     * search bar is disabled or the keyword is empty, keyword and keyword_type are removed;
     * otherwise they are added from the view model's params.
     */
    private fun generateH5Bundle(bean: GoodsCategoryBean?, webViewUrl: String?): Bundle {
        var url: String? = null
        val viewModel = mViewModel
        val keyword = viewModel.getParams().getKeyword()
        // Parsed as (bean != null && disableSearchBar) || keyword empty; e.g. an empty keyword
        // strips the parameters even when the search bar is enabled.
        if (bean != null && bean.disableSearchBar || TextUtils.isEmpty(keyword)) {
            val strippedUrl = if (webViewUrl != null) UrlHelper.removeQueryParameters(webViewUrl, listOf("keyword", "keyword_type")) else null
            url = if (strippedUrl != null) {
                strippedUrl
            } else {
                if (bean != null) bean.getUrl() else null
            }
        } else {
            val appendedUrl = if (webViewUrl != null) UrlHelper.appendParams(webViewUrl, true, "keyword", keyword, "keyword_type", mViewModel.getParams().getKeywordType()) else null
            url = if (appendedUrl != null) {
                appendedUrl
            } else {
                val categoryUrl = if (bean == null) null else bean.getUrl()
                if (categoryUrl != null) UrlHelper.appendParams(categoryUrl, true, "keyword", keyword, "keyword_type", mViewModel.getParams().getKeywordType()) else null
            }
        }

        // The url may be null when the bean has no URL and no current web URL exists.
        val bundle = Bundle()
        bundle.putString("url", url)
        bundle.putBoolean("refresh", false)
        bundle.putBoolean("loadOnForeground", true)
        bundle.putBoolean("noTopBar", true)
        return bundle
    }

    private fun initObserver() {
        linkageViewModel.hotWordData.observe(this, Observer { searchWord ->
            toolBar.addSearchWord(searchWord)
        })

        // Any clear-filter event resets the search bar; the emitted value is not used.
        mViewModel.mutableClearFilter.observe(this, Observer { reset -> toolBar.resetSearch() })

        mViewModel.resultState.observe(this, Observer<ResultState<Any>> { status ->
            val loadingView = game_index_loading_view
            if (status is ResultState.ResultLoading) {
                loadingView.showLoading()
            } else if (status is ResultState.ResultError) {
                // In embedded mode an invalid game id shows the empty state instead of the failure
                // view, whose reload button is wired in initDropMenu.
                if (status.errorCode == "invalid_game_id" && isGameIndex()) {
                    loadingView.showEmptyData()
                } else {
                    loadingView.showLoadFailed()
                }
            } else if (status is ResultState.ResultSuccess) {
                loadingView.hideWhenIdle()
            }
        })

        // Updates toolbar params and icon; in embedded mode the game is also recorded with the
        // onboard service.
        mViewModel.game.observe(this, Observer { gameItem ->
            toolBar.setParams(mViewModel.getParams(), gameItem?.iconUrl)
            if (isGameIndex()) {
                gameItem?.let { mOnBoardService!!.addToSelectedGame(it) }
            }
        })

        // A platform change rebuilds the whole category pager and expands the toolbar back to its
        // uncollapsed layout.
        mViewModel.selectedPlatform.observe(this, Observer { platformInfo ->
            Logger.debug("GameIndexTag GameIndexViewModel selectedPlatform changed")
            // The platform switch notice is shown only when more than one platform exists.
            toolBar.setNoticeVisible(mViewModel.getPlatformCount() > 1)
            toolBar.updateSwitchIcon(platformInfo?.name)
            updateCategoryList()
            unCollapseToolbar()
        })

        // Order matters: the page is updated first, then the tab strip is synced without animation
        // and the drop-down is closed; only in embedded mode is the new cid broadcast (0 when
        // there is no category).
        mViewModel.mutableCategoryChanged.observe(this, Observer ctlv@{
            Logger.debug("GameIndexTag GameIndexViewModel selectedCategoryChanged")
            updateCurrentFragment(true)
            tlGameCategory.setSelectedPosition(mViewModel.getSelectedCategoryIndex(), false)
            mPidTabController?.hide()
            if (isGameIndex() == false) return@ctlv
            val bundle = Bundle()
            val category = mViewModel.getSelectedCategory()
            bundle.putLong("cid", if (category == null) 0L else category.getId().toLong())
            sendNotification("action_game_index_category_changed", bundle)
        })

        // Params changes refresh the visible page with fromSwitchTab false.
        mViewModel.mutableParamsChanged.observe(this, Observer { updateCurrentFragment(false) })

        // A null status counts as false and hides the switch marker.
        mViewModel.favouriteRedStatus.observe(this, Observer { show -> toolBar.setSwitchVisible(show == true) })
    }

    private fun initDropMenu() {
        pidTabView.setMenuText("分类")
        // Without a context this returns early: the drop-down controller stays null and the reload
        // button gets no listener; other uses of the controller are null-guarded.
        val context = getContext() ?: return
        val view = MenuCategoryView2(context,
            mViewModel,
            viewLifecycleOwner,
            this)
        game_index_loading_view.tvReload.setOnClickListener(View.OnClickListener { mViewModel.refresh() })
        mPidTabController = PidTabController(pidMenuBg,
            pidTabView,
            view)
    }

    /**
     * Embedded mode controls the float ball, switch-game handling, the empty state for invalid
     * game ids and the category broadcast.
     */
    fun isGameIndex(): Boolean {
        return getParentFragment() != null
    }

    internal fun collapseToolbar() {
        Logger.debug("GameIndexTag GameIndexFragment 添加搜索词")
        // The guard makes this idempotent: the toolbar moves only while it is still in parentView,
        // going to index 0 of the collapsing layout with a min height of 88 dp.
        if (toolBar.getParent() != parentView) {
            return
        }
        parentView.removeView(toolBar)
        collapsingToolbarLayout.addView(toolBar, 0)
        Logger.info("GameIndexTag GameIndexFragment 添加View到collapsingToolbarLayout")
        app_bar_layout.setMinimumHeight(DensityUtils.dp2px(88f))
        mPidTabController?.setCollapsed(true)
    }

    internal fun unCollapseToolbar() {
        Logger.debug("GameIndexTag GameIndexFragment 清除搜索词")
        // Reverses collapseToolbar (index 1 in parentView, min height 44 dp); the app bar is then
        // expanded without animation even if nothing moved.
        if (toolBar.getParent() == collapsingToolbarLayout) {
            collapsingToolbarLayout.removeView(toolBar)
            parentView.addView(toolBar, 1)
            Logger.info("GameIndexTag GameIndexFragment 添加View到parentView")
            app_bar_layout.setMinimumHeight(DensityUtils.dp2px(44f))
            mPidTabController?.setCollapsed(false)
        }
        app_bar_layout.setExpanded(true, false)
    }

    internal fun isRecommend(bean: GoodsCategoryBean?): Boolean {
        // Compares the name with a fixed literal; a null bean gives false.
        return "推荐" == bean?.getName()
    }

    /**
     * Example: an empty URL gives false; a URL with force_h5=true gives true; a native route gives
     * false; any other non-empty URL gives true, including when parsing throws.
     */
    private fun isH5(categoryBean: GoodsCategoryBean?): Boolean {
        if (TextUtils.isEmpty(categoryBean?.getUrl()) == false) {
            try {
                val uri = Uri.parse(categoryBean?.getUrl())
                if ("true" == uri?.getQueryParameter("force_h5")) {
                    return true
                } else if (RouteUtils.isNativeRoute(categoryBean?.getUrl())) {
                    return false
                }
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
        return TextUtils.isEmpty(categoryBean?.getUrl()) == false
    }

    private fun loadFloatBallConfig() {
        // goods_float_view and this fragment are passed to the operation service, whose completion
        // callback runs setFloatViewVisible.
        Services.get(IOperationService::class.java).getOperationFloatBall(
            goods_float_view,
            this,
            null
        ) { setFloatViewVisible() }
    }

    private fun setFloatViewVisible() {
        goods_float_view.visibility = View.GONE
    }

    /**
     * Hides the bar and stores the saved params for one-shot use, then selects the saved category
     * with source refiltering; the next updateCurrentFragment hands those params to the goods
     * list.
     */
    private inner class QuickFilterClickListener internal constructor(private val mGoodsListParams3: GoodsListParams3,
        private val mStringBuilder: StringBuilder,
        private val mFragment: GameIndexFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            if (mInflatedView != null) {
                mInflatedView!!.visibility = View.GONE
            }
            mQuickFilterGoodsListParams3 = mGoodsListParams3
            val stat: StatEventBuilder? = mFragment.generateGoodsStatBuilder(true, "click", "1")
            stat?.put("action_value", mStringBuilder.toString())
            stat?.put("button_name", "快速筛选")
            stat?.put("item_type", "refiltering")
            stat?.commit()
            mViewModel.selectCategoryById(mGoodsListParams3.getCategoryId(), "refiltering")
        }
    }

    /**
     * Clears the saved filter first, then logs a stat with the label text the bar showed.
     */
    private inner class ClearQuickFilterClickListener constructor(private val mStringBuilder: StringBuilder, private val mFragment: GameIndexFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            clearQuickFilter()
            val stat = mFragment.generateGoodsStatBuilder(true, "click", "1")
            stat?.put("action_value", mStringBuilder.toString())
            stat?.put("button_name", "清除快筛")
            stat?.put("item_type", "refiltering")
            stat?.commit()
        }
    }
}
