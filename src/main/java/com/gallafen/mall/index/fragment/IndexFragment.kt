/*
 * Hosts the app's bottom-tab home screen. A BottomNavigationBar of five tabs (home, discover,
 * seller, message, me) decides which child fragment is shown in home_container. Clicks pass first
 * through filterOnTabClick, which may open a URL or make selection wait for login. Selection then
 * reaches onTabSelected and setFragment, which caches each tab's fragment by position in
 * mFragmentCache and hides or shows children through setFragmentImpl. Notifications registered in
 * initObserver and released in onDestroy update the home tab, switch tabs and load a hidden web
 * page, while the view model's unread LiveData drives the message-tab badge; work after view
 * creation waits until the startup service reports that startup has ended.
 */
package com.gallafen.mall.index.fragment

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.SparseArray
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.mall.activity.MainHostActivity
import com.gallafen.mall.api.ILegacyIndexMixService
import com.gallafen.mall.api.ILegacyWebService
import com.gallafen.mall.main.view.HomeBottomFloatView
import com.gallafen.mall.main.utils.HomeFloatAdManager
import com.gallafen.mall.index.view.BottomNavigationBar
import com.gallafen.mall.index.viewmodel.IndexViewModel
import com.gallafen.mall.main.api.IMainService
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.mall.parse.api.IParseService
import com.gallafen.startup.api.IStartUpService
import com.gallafen.startup.api.IStartupCallback
import com.gallafen.arch.core.axis.Axis
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import app.ui.R
import app.ui.badge.BadgeStyle
import app.ui.badge.ShapeBadge
import app.ui.badge.TabSpec
import app.ui.floatlogin.FloatLoginHelper
import app.ui.intent.IntentDispatcher
import app.base.mall.module.MiscManager
import com.r2.diablo.arch.library.base.util.AppStartTimer
import com.algame.badge.count.BadgeCountManager as CacheManager
import app.cache.PageStatConfig
import com.gallafen.common.stat.BizLogPage
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import com.r2.diablo.arch.library.base.util.AppChannel
import com.r2.diablo.arch.library.base.environment.AppContextHolder
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade as ActivityStackManager
import com.r2.diablo.arch.componnent.gundamx.core.Notification as Notification2
import com.r2.diablo.arch.componnent.gundamx.core.INotify as NotificationListener
import com.r2.diablo.arch.componnent.gundamx.core.tools.EventParams
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.component.navigation.Navigation as UrlRouter

/**
 * Implements the bottom bar's tab callbacks, the framework notification listener and the page-stat
 * settings for the home screen.
 */
class IndexFragment : BaseBizFragment(), BottomNavigationBar.TabListener, NotificationListener, PageStatConfig {

    /**
     * Dot badge for the message tab (index 3), built in initView as an 8x8 red shape with a 2-unit
     * stroke, anchored to the top end corner.
     */
    private var shapeBadgeItem: ShapeBadge? = null
    /**
     * Number badge attached to the message tab when that tab is built in initView, and put back on
     * tab 3 by updateUnread when the unread count is positive.
     */
    private var mNumberBadgeItem: BadgeStyle? = null
    /**
     * Holds the selected tab position rather than a name; onSaveInstanceState saves it under
     * "current" and initView reselects it from there.
     */
    private var mCurrentFragmentName = 0
    private val mIndexViewModel by viewModels<IndexViewModel>()
    /**
     * Child fragments keyed by tab position: position 0 is filled by initMainFragment and
     * positions 2 to 4 lazily by setFragment. A null from a service is stored too, so the lookup
     * misses again and the service is asked once more on the next selection.
     */
    private val mFragmentCache = SparseArray<Fragment>()
    /**
     * The child currently shown in home_container; setFragmentImpl hides it before showing another
     * one and returns early when asked to show the same one.
     */
    internal var mCurrentFragment: Fragment? = null
    /**
     * Last showSuspension flag received with a ChangeTabLayoutStateMsg notification; it chooses
     * the home tab's icon and label in updateMainState.
     */
    private var isScroll: Boolean = false
    var homeLoginManager: FloatLoginHelper? = null
    /**
     * Page opened by the discover tab (position 1). The value depends on the app channel, and
     * initView replaces it with a non-empty zuhao_page_link from key-value storage.
     */
    var discoverUrl = if ("JYM_1015" == AppChannel.getChannel()) "https://promo.mall.example/p/q/jwkceqz2/pages/home/index.html?spm=a2y0w.13125598.nav.buy" else "https://promo.mall.example/p/q/jq1zxcwj/pages/home/index.html?spm=a2y0w.13125598.nav.buy"
    private var homeFloatAdManager: HomeFloatAdManager? = null
    /**
     * Created at most once by webTest; once it is non-null, no second web fragment is added.
     */
    private var webFragment: BaseFragment? = null

    override fun onTabUnselected(position: Int) {}
    /**
     * Reselecting the home tab broadcasts GoToMainTop; reselecting any other position does
     * nothing.
     */
    override fun onTabReselected(position: Int) {
        if (position == 0) {
            ActivityStackManager.getInstance().getEnvironment().sendNotification(Notification2.create("GoToMainTop"))
        }
    }

    override fun getHostActivity(): Class<*> {
        return MainHostActivity::class.java
    }

    override fun isParent(): Boolean {
        return true
    }

    override fun onTabSelected(position: Int) {
        // Logs the milliseconds elapsed since the app start time, then records the position so it
        // can be saved and restored.
        Logger.log("startUp IndexFragment onTabSelected == " + (SystemClock.uptimeMillis() - AppStartTimer.getStartTime()))
        mCurrentFragmentName = position
        setFragment(position)
    }

    /**
     * Asks the view model to refresh the badge; any new unread value reaches updateUnread through
     * the observer set up in initObserver.
     */
    override fun badgeChange() {
        mIndexViewModel.refreshBadge()
    }

    /**
     * Runs before a click selects a tab. Tab 0 refreshes the home icon from isScroll, shows the
     * float view and returns false. Tab 1 only opens discoverUrl and returns true, so it is never
     * selected here. Tabs 2 to 4 fall through their empty branches to the code below, and
     * positions outside 0 to 4 return false.
     */
    override fun filterOnTabClick(position: Int): Boolean {
        when (position) {
            0 -> {
                updateMainState(isScroll)
                view!!.findViewById<LinearLayout>(R.id.homeBottomFloatView).visibility = View.VISIBLE
                return false
            }
            1 -> {
                UrlRouter.open(discoverUrl, null)
                return true
            }
            2 -> {
            }
            3 -> {
            }
            4 -> {
            }
            else -> return false
        }

        // Page name used in the click statistic, e.g. position 4 gives "my_center" with spm
        // "gcmall.my_center.0.0".
        val pageName = when (position) {
            2 -> "me_sell"
            3 -> "message"
            4 -> "my_center"
            else -> ""
        }

        // The bottom float view is hidden on the message tab and shown on tabs 2 and 4.
        if (position == 3) {
            view!!.findViewById<LinearLayout>(R.id.homeBottomFloatView).visibility = View.GONE
        } else {
            view!!.findViewById<LinearLayout>(R.id.homeBottomFloatView).visibility = View.VISIBLE
        }

        val clickEvent = StatEvent.create("click")
        clickEvent.setSpm(pageName, "gcmall.$pageName.0.0", "", "")
        clickEvent.commit()
        // The tab is selected only through runIfLoggedIn, so for tabs 2 to 4 selection waits for a
        // logged-in user; the method returns true either way.
        UserLoginHelper.runIfLoggedIn(Runnable { view!!.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)?.selectTab(position) }, true)
        return true
    }

    /**
     * Opens the url carried in the fragment's bundle, if there is one, through the router; it runs
     * last in viewCreated, after the intent has been parsed.
     */
    private fun delayBusiness() {
        getBundleWrapper()?.getString("url")?.run {
            UrlRouter.open(this, null)
        }
    }

    /**
     * Caches the main service's fragment at position 0 and adds it to home_container. If the
     * service or its fragment is missing, tab 0 stays empty, because setFragment creates nothing
     * for position 0.
     */
    private fun initMainFragment() {
        val service = Axis.getService(IMainService::class.java)
        if (service != null) {
            val mainFragment = service.getMainFragment()
            if (mainFragment != null) {
                mFragmentCache.put(0, mainFragment)
                setFragmentImpl(false, mainFragment)
            }
        }
    }

    /**
     * Each registration here has a matching unregister call in onDestroy, and onNotify handles the
     * notification names.
     */
    private fun initObserver() {

        ActivityStackManager.getInstance()?.environment?.registerNotification("action_account_login", this)
        ActivityStackManager.getInstance()?.environment?.registerNotification("action_account_logout", this)
        ActivityStackManager.getInstance()?.environment?.registerNotification("action_account_init", this)
        ActivityStackManager.getInstance().environment.registerNotification("ChangeTabLayoutStateMsg", this);
        ActivityStackManager.getInstance().environment.registerNotification("SelectBottomTab", this);
        CacheManager.TabRefresher.register("msgTab", this);

        // The observer is bound to viewLifecycleOwner, so badge updates stop when the view is
        // destroyed.
        mIndexViewModel.unread().observe(viewLifecycleOwner, object : Observer<Int> {
            override fun onChanged(value: Int) {
                updateUnread(value)
            }
        })
    }


    /**
     * Every step here finds views through view!!, so the method must run after the view exists;
     * onViewCreated calls it before any startup-dependent work.
     */
    private fun initView(savedInstanceState: Bundle?) {
        // The home fragment is added before the tabs are committed, so tab 0 already has cached
        // content.
        initMainFragment()
        view!!.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar).initialize()
        var discoverTabName = getString(R.string.discover)
        // Stored values override the discover link and the tab label only when they are non-empty;
        // the label must be settled before the discover TabSpec is built below.
        var text = AppContextHolder.getInstance().keyValueStorage.get("zuhao_page_link", "")
        if (text != null && text.length > 0) {
            discoverUrl = text
        }
        text = AppContextHolder.getInstance().keyValueStorage.get("zuhao_tab_name", "")
        if (text != null && text.length > 0) {
            discoverTabName = text
        }
        mNumberBadgeItem = BadgeStyle()
        shapeBadgeItem = ShapeBadge().run {
            setSize(context, 8f, 8f)
            setStrokeWidth(context, 2f)
            setNumber(0)
            setBackgroundColor(R.color.red_dot_color)
            setGravity(Gravity.END or Gravity.TOP) as ShapeBadge
        }
        var bottomNavigationBar: BottomNavigationBar? = view!!.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)
        if (bottomNavigationBar != null) {
            bottomNavigationBar.setAnimationEnabled(false);
        }

        view!!.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)?.run {
            setTabListener(this@IndexFragment)

            setInitialTab(1)
            // Tabs are added in the order home, discover, seller, message, me, which gives the
            // positions 0 to 4 that filterOnTabClick, setFragment and updateUnread rely on.
            addTab(TabSpec(R.drawable.tabbar_icon_home_selected, R.string.home).apply {
                setSelectedTextColor(R.color.home_tab_text_sel)
                setUnselectedTextColor(R.color.text_search_hint_color)
                setUnselectedIcon(R.drawable.tabbar_icon_home_unselected)
            })
            addTab(TabSpec(R.drawable.tabbar_icon_rent_selected, discoverTabName).apply {
                setSelectedTextColor(R.color.home_tab_text_sel)
                setUnselectedTextColor(R.color.text_search_hint_color)
                setUnselectedIcon(R.drawable.tabbar_icon_rent_unselected)
            })
            addTab(TabSpec(R.drawable.tabbar_icon_seller_selected, R.string.seller).apply {
                setSelectedTextColor(R.color.home_tab_text_sel)
                setUnselectedTextColor(R.color.text_search_hint_color)
                setUnselectedIcon(R.drawable.tabbar_icon_seller_unselected)
            })
            addTab(TabSpec(R.drawable.tabbar_icon_message_selected, R.string.message).apply {
                setSelectedTextColor(R.color.home_tab_text_sel)
                setUnselectedTextColor(R.color.text_search_hint_color)
                setUnselectedIcon(R.drawable.tabbar_icon_message_unselected)
                setBadge(mNumberBadgeItem)
            })
            addTab(TabSpec(R.drawable.tabbar_icon_me_selected, R.string.center).apply {
                setSelectedTextColor(R.color.home_tab_text_sel)
                setUnselectedTextColor(R.color.text_search_hint_color)
                setUnselectedIcon(R.drawable.tabbar_icon_me_unselected)
            })
            // The external tab id is read from the activity intent (0 when the extra is absent,
            // null when there is no activity). The view model maps it to the default tab before
            // commitTabs.
            var fromSource = activity?.intent?.getIntExtra("external_tab_id", 0)
            var id = mIndexViewModel.resolveTabId(fromSource)
            setDefaultTab(id)
            commitTabs()
        }
        // After recreation, the saved position overrides the default tab.
        if (savedInstanceState != null) {
            mCurrentFragmentName = savedInstanceState.getInt("current")
            view!!.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar).selectTab(mCurrentFragmentName)
        }
        initObserver()
        Logger.log("startUp IndexFragment initView == " + (SystemClock.uptimeMillis() - AppStartTimer.getStartTime()))


        view!!.findViewById<HomeBottomFloatView>(R.id.homeBottomFloatView).bizLogPage = this
        // The float login helper is labelled with the current child's page name, or "unknown" when
        // the lookup gives nothing.
        homeLoginManager = FloatLoginHelper(view!!.findViewById<RelativeLayout>(R.id.floatLoginLayout), getCurrentFragment()?.getBizLogPageName() ?: "unknown")
        // The float ad manager starts here. Its countdown pauses in onBackground and resumes in
        // onForeground, it starts again on action_account_init, and it is unregistered in
        // onDestroy.
        this.homeFloatAdManager = HomeFloatAdManager(this, view!!.findViewById<HomeBottomFloatView>(R.id.homeBottomFloatView));
        homeFloatAdManager!!.start()
    }

    /**
     * Reads the tab id and jymcode from the bundle wrapper, not from the intent argument; the
     * intent itself only goes to IntentDispatcher. Called from viewCreated and again from
     * onNewIntent.
     */
    private fun parseIntent(intent: Intent?) {
        val fromSource = getBundleWrapper().getInt("external_tab_id", 0)
        view!!.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)?.selectTab(mIndexViewModel.resolveTabId(fromSource))

        val jymCode: String? = getBundleWrapper().getString("jymcode")
        if (jymCode != null) {
            Axis.getService(ILegacyIndexMixService::class.java)?.apply {
                // Without an activity only the jump is skipped, because return@apply leaves the
                // apply block, not the method.
                parseJump(activity ?: return@apply, jymCode)
            }
        }
        // Without an activity the method returns here and nothing is dispatched.
        IntentDispatcher.dispatch(activity ?: return, intent)
    }

    /**
     * A cached fragment is simply shown again. On a cache miss, positions 2 to 4 are fetched, the
     * tab statistic is sent and the new fragment is added. Positions 0 and 1 create nothing here,
     * so a miss on either leaves the content unchanged.
     */
    private fun setFragment(position: Int) {
        var f: Fragment? = mFragmentCache.get(position)
        if (f != null) {
            setFragmentImpl(true, f)
        } else {
            when (position) {
                0 -> {
                }
                2 -> {
                    f = Axis.getService(ILegacyIndexMixService::class.java)?.sellerFragment
                    mFragmentCache.put(position, f)
                }
                3 -> {
                    f = ActivityStackManager.getInstance().environment.loadFragment(MiscManager.homeConfig.fragmentClass)
                    mFragmentCache.put(position, f)
                }
                4 -> {
                    f = Axis.getService(ILegacyIndexMixService::class.java)?.userCenterFragment
                    mFragmentCache.put(position, f)
                }
                1 -> {
                }
            }
            // The statistic is sent only on a cache miss, e.g. the first visit to tab 2 sends
            // click_new_tab_2 and later visits send nothing.
            stat(position.toString())
            if (f != null) {
                setFragmentImpl(false, f)
            }

        }

    }

    private fun stat(tabId: String) {
        StatEvent.makeClick("click_new_tab_$tabId").commit()
    }

    /**
     * Changes only tab 0's icon and label: scroll true shows the top icon with the home_top text,
     * and false shows the normal home icon and text.
     */
    private fun updateMainState(scroll: Boolean) {
        var image: Int
        var text: String
        if (scroll) {
            image = R.drawable.tabbar_icon_home_selected_top
            text = getString(R.string.home_top)
        } else {
            image = R.drawable.tabbar_icon_home_selected
            text = getString(R.string.home)
        }
        with(view!!.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)?.bottomNavigationTabs) {
            this?.get(0)?.update(resources.getDrawable(image), text)
        }
    }

    /**
     * hitCache true shows a fragment that was already added; false adds it to home_container,
     * tagged with its class's canonical name. The float view's page is set before the early
     * return, so it follows the requested fragment even when nothing else changes.
     * commitAllowingStateLoss lets tabs switch even after the state has been saved.
     */
    private fun setFragmentImpl(hitCache: Boolean, f: Fragment) {

        if(f is  BizLogPage){
            view!!.findViewById<HomeBottomFloatView>(R.id.homeBottomFloatView).bizLogPage = f as BizLogPage?
        }
        val t = childFragmentManager.beginTransaction()
        if (mCurrentFragment == f) {
            return
        }
        if (mCurrentFragment != null) {
            t.hide(mCurrentFragment!!)
        }
        if (!hitCache) {
            t.add(R.id.home_container, f, f.javaClass.canonicalName)
        } else {
            t.show(f)
        }
        t.commitAllowingStateLoss()
        mCurrentFragment = f

    }


    /**
     * Receives each value of the view model's unread LiveData; a positive count moves the number
     * badge onto the message tab (index 3) and sets its number.
     */
    private fun updateUnread(count: Int) {
        Logger.log("IndexFragment  updateUnread == count:$count")
        if (count == 0 or Integer.MIN_VALUE) {
            view!!.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)?.setBadge(3, shapeBadgeItem)
            shapeBadgeItem?.setVisible(false)

        } else if (count > 0) {
            view!!.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)?.setBadge(3, mNumberBadgeItem)
            mNumberBadgeItem?.setNumber(count)
            mNumberBadgeItem?.setVisible(false)
        } else {
            // All remaining counts clear the dot badge and blank the number badge's text.
            shapeBadgeItem?.clear()
            mNumberBadgeItem?.setText(null)
            mNumberBadgeItem?.refresh(false)
        }

    }


    /**
     * Inflates the layout that holds home_container, web_container, the bottom bar and the float
     * views; attaching the view is left to the fragment manager.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        Logger.log("startUp ===  IndexFragment onCreateView " + (SystemClock.uptimeMillis() - AppStartTimer.getStartTime()))
        return inflater.inflate(R.layout.index_fragment_container_layout, container, false)
    }

    /**
     * Returns the shown child when it is a BaseBizFragment, and otherwise falls back to the
     * parent's lookup.
     */
    override fun getCurrentFragment(): BaseBizFragment? {
        return if (mCurrentFragment is BaseBizFragment) {
            mCurrentFragment as BaseBizFragment?
        } else super.getCurrentFragment()
    }

    /**
     * Startup-dependent work, in this order: tab and deep-link handling, the web page, the startup
     * service's index tasks, the parse service, and finally the bundle's url.
     */
    private fun viewCreated() {
        parseIntent(activity?.intent)
        webTest()
        Axis.getService(IStartUpService::class.java)?.executeIndexDelayTask(activity)
        Axis.getService(IParseService::class.java)?.init()
        delayBusiness()
        Logger.log("startUp ===  IndexFragment onViewCreated end " + (SystemClock.uptimeMillis() - AppStartTimer.getStartTime()))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        // If startup has already ended the work runs now; otherwise it waits for the startupEnd
        // callback. Without a startup service neither branch ever runs viewCreated.
        if (Axis.getService(IStartUpService::class.java)?.isStartupEnd() == true) {
            viewCreated()
        } else {
            Axis.getService(IStartUpService::class.java)?.registerStartupCallback(object : IStartupCallback {
                override fun startupEnd() {
                    viewCreated()
                }
            })
        }


    }


    /**
     * Releases every registration made in initObserver and unregisters the float ad manager.
     */
    override fun onDestroy() {
        super.onDestroy()
        ActivityStackManager.getInstance().environment.unregisterNotification("action_account_login", this)
        ActivityStackManager.getInstance().environment.unregisterNotification("action_account_logout", this)
        ActivityStackManager.getInstance().environment.unregisterNotification("action_account_init", this)
        ActivityStackManager.getInstance().environment.unregisterNotification("ChangeTabLayoutStateMsg", this)
        ActivityStackManager.getInstance().environment.unregisterNotification("SelectBottomTab", this)
        CacheManager.TabRefresher.unregister("msgTab", this);

        homeFloatAdManager?.unregister()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the selected tab position, which initView restores on recreation.
        outState.putInt("current", mCurrentFragmentName)
    }

    override fun onForeground() {
        super.onForeground()
        // Clipboard parsing waits until startup has ended. A null activity returns from
        // onForeground itself, because run is inline, and this also skips resuming the countdown.
        if (Axis.getService(IStartUpService::class.java)?.isStartupEnd() == true) {
            Axis.getService(ILegacyIndexMixService::class.java)?.run {
                parseClipboard(activity ?: return)
            }
        }

        homeFloatAdManager?.resumeCountdown()
    }

    override fun onBackground() {
        super.onBackground()
        homeFloatAdManager?.pauseCountdown()
    }

    // Loads the IM token page into the web container once the user is logged in
    private fun webTest() {
        // Adds the web fragment to web_container only once, only for a logged-in user and only
        // while this fragment is attached; otherwise nothing happens until the next
        // action_account_login calls it again.
        if (UserLoginHelper.isLoggedIn() && webFragment == null && isAdded) {
            webFragment = ActivityStackManager.getInstance().environment.loadFragment("com.gallafen.browser.webview.WebFragment")
            webFragment?.run {
                var b = EventParams()
                // Without the web service, the url argument is null.
                b.put("url", Axis.getService(ILegacyWebService::class.java)?.getWebUrl("message/getIMTokenPage"))
                setBundleArguments(b.build())
            }
            val t = childFragmentManager.beginTransaction()
            t.add(R.id.web_container, webFragment!!, webFragment!!.javaClass.canonicalName)
            t.commitAllowingStateLoss()
        }
    }

    override fun onNewIntent(bundle: Bundle?) {
        super.onNewIntent(bundle)
        // The new bundle replaces the wrapper's source before parsing, so parseIntent reads the
        // new tab id and jymcode.
        getBundleWrapper().setSourceBundle(bundle)
        parseIntent(activity?.intent)
    }

    override fun onNotify(notification2: Notification2?) {
        if (notification2 == null) {
            return
        }
        when (notification2.name) {
            "action_account_login" -> {
                webTest()
            }
            "ChangeTabLayoutStateMsg" ->{
                // showSuspension defaults to false when the bundle does not carry it.
                isScroll = notification2.bundleData.getBoolean("showSuspension",false);
                updateMainState(isScroll);
            }
            "SelectBottomTab" ->{
                // The notification must carry an Int under external_tab_id, or the cast throws.
                val source = notification2.bundleData["external_tab_id"] as Int
                view!!.findViewById<BottomNavigationBar>(R.id.bottomNavigationBar)?.selectTab(mIndexViewModel.resolveTabId(source))
            }
            "action_account_init" ->
                homeFloatAdManager?.start()
        }

    }

    override fun onResume() {
        super.onResume()
        Logger.log("startUp IndexFragment onResume == " + (SystemClock.uptimeMillis() - AppStartTimer.getStartTime()))

    }

    override fun getBizLogPageName(): String {
        return "unknown"
    }

    override fun ignoreAutoPageStat(): Boolean {
        // 底部tab切换会上报
       return true;
    }

    override fun isImmerse(): Boolean {
        return true
    }

    override fun isTransparent(): Boolean {
        return true
    }

}
