/*
 * Runs the app's home screen. It picks a splash layout or a plain layout depending on whether
 * splash images were loaded. It plays the splash countdown and fade, then builds the tab indicator
 * that drives navigation. The main start-up work waits until StartUpManager.readyLiveData emits
 * true. At that point it registers broadcast receivers and event bus listeners, fetches the home
 * model, and hands the launch intent to HomeIntentManager. LiveData from three view models drives
 * popups, tab switches and unread counts. Receivers registered on readiness are released in
 * onDestroy only when mIsRegisterReceiver says registration happened.
 */
package com.gallafen.mall.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.webkit.CookieSyncManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.gallafen.arch.core.axis.Axis
import com.gallafen.arch.utils.app.channel.AppChannelManager
import com.gallafen.commonlibrary.http.httpdns.HttpDNSClient
import com.gallafen.commonlibrary.log.LogClient
import com.gallafen.commonlibrary.log.LogUtil
import com.gallafen.commonlibrary.ui.JymDialog
import com.gallafen.commonlibrary.utils.DeviceInfoUtil
import com.gallafen.commonlibrary.utils.NetworkUtil
import com.gallafen.commonlibrary.utils.StatusBarUtil
import com.gallafen.mall.res.IdRes
import com.gallafen.mall.JymApplication
import com.gallafen.mall.res.LayoutRes
import com.gallafen.mall.res.StringRes
import com.gallafen.mall.StyleRes
import com.gallafen.mall.activity.BaseActivity
import com.gallafen.mall.activity.DetailActivity
import com.gallafen.mall.common.ActivityDecorHelper
import com.gallafen.mall.common.statistics.ClickTracker
import com.gallafen.mall.common.ui.FadeTabIndicator
import com.gallafen.mall.helper.RefreshHelper
import com.gallafen.mall.home.data.HomeEvent
import com.gallafen.mall.home.data.HomePopupConfig
import com.gallafen.mall.home.util.InjectorUtils
import com.gallafen.mall.home.manager.HomeIntentManager
import com.gallafen.mall.home.manager.StartUpManager
import com.gallafen.mall.home.view.SplashView
import com.gallafen.mall.home.viewModel.SplashViewModel
import com.gallafen.mall.login.api.model.UserLoginInfo
import com.gallafen.mall.mainpage.bean.bizes.SplashImagesBean
import com.gallafen.mall.manager.PopupManager
import com.gallafen.mall.member.stat.MemberLoginTracker
import com.gallafen.mall.onboard.api.IOnBoardService
import com.gallafen.mall.onboard.api.OnBoardCallback
import com.gallafen.mall.push.util.PushUtil
import com.gallafen.mall.receiver.NoteReceiver
import com.gallafen.mall.seller.ui.SellerActivity
import com.gallafen.mall.ui.homepage.HomePageViewModel
import com.gallafen.mall.user.bean.UnReadMsgInfo
import com.gallafen.upgrade.api.IUpgradeService
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.IEventBus
import com.r2.diablo.arch.componnent.gundamx.core.Notification as NotifyEvent
import com.r2.diablo.arch.componnent.gundamx.core.INotify as NotifyListener
import com.r2.diablo.arch.library.base.log.AppLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class HomeActivity : BaseActivity(), NotifyListener {

    companion object {
        const val POSITION = "position"
    }

    /**
     * Activity-scoped view models, created lazily through the InjectorUtils factories on first
     * access. The first access happens during onCreate.
     */
    private val viewModel by viewModels<HomeViewModel> {
        InjectorUtils.provideHomeViewModelFactory()
    }
    private val splashViewModel by viewModels<SplashViewModel> {
        InjectorUtils.provideSplashViewModelFactory()
    }
    private val homePageViewViewModel by viewModels<HomePageViewModel> {
        InjectorUtils.provideHomePageModelFactory()
    }

    /**
     * Set once in handleContentView. When true, readiness waits for the countdown to end before
     * hiding the splash. When false, readiness hides it at once.
     */
    private var isShowSplashView = false
    private var splashImagesBean: SplashImagesBean? = null

    /**
     * Registration only happens after readiness, so an activity destroyed before that point must
     * skip unregistering receivers that were never registered.
     */
    private var mIsRegisterReceiver = false
    private var mNetworkStatusChangeReceiver: NetworkStatusChangedReceiver? = null
    private var mPushReceiver: PushReceiver? = null
    private var mNoteReceiver: NoteReceiver? = null

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast, because the elapsed time far exceeds waitTime.
     */
    private var touchTime: Long = 0L
    private val TAG = "HomeActivity"
    private var mUpgradeConfirmDialog: JymDialog? = null
    private val waitTime = 2000L
    override fun onCreate(savedInstanceState: Bundle?) {
        // These BaseActivity switches are turned off before super.onCreate. This activity
        // subscribes to its own event bus messages in registerReceiver.
        mIsRegisterEventBus = false
        mNeedToInitActionBar = false

        super.onCreate(savedInstanceState)
        val intent: Intent = getIntent()
        // A launch that only brings an existing task to the front finishes this new instance. It
        // returns before any layout, observer or receiver is set up.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            LogUtil.e(TAG, "error start-------")
            finish()
            return
        }
        // 状态栏问题
        StatusBarUtil.setTranslate(this@HomeActivity, false)

        // The content view must exist before initView looks up views, and the views must exist
        // before observers touch them.
        handleContentView()
        initView()
        observer()

        // On older platforms the cookie sync manager needs an instance here so that onPause can
        // call sync on it.
        if (!DeviceInfoUtil.isGreaterThanL()) {
            CookieSyncManager.createInstance(JymApplication.getInstance())
        }
    }

    private fun handleContentView() {
        // A null result means no splash is shown, and the plain layout is used.
        splashImagesBean = splashViewModel.loadSplashImages()
        isShowSplashView = splashImagesBean != null
        if (splashImagesBean != null) {
            setContentView(LayoutRes.activity_home_splash_layout)
        } else {
            setContentView(LayoutRes.activity_home_layout)
        }
    }

    private fun initView() {
        if (isShowSplashView) {
            // In the splash layout the home content sits in a ViewStub. It must be inflated before
            // the tab indicator lookup below, which uses !! and would throw otherwise.
            findViewById<SplashView>(IdRes.splashView)?.showSplash(splashViewModel,splashImagesBean)
            val view = findViewById<ViewStub>(IdRes.home_view)
            view?.inflate()
        }
        // When no cached home config is available, default data is loaded so the tabs have content
        // before the network fetch in the readiness observer.
        if (!homePageViewViewModel.fetchCachedHomeConfig()) {
            homePageViewViewModel.loadDefaultHomeData()
        }
        findViewById<FadeTabIndicator>(IdRes.fadeTabIndicator)!!.attach(
            this@HomeActivity,
            findViewById<LinearLayout>(IdRes.homeViewPager),
            supportFragmentManager
        )
    }

    private fun observer() {
        independentUiHandleObserver()
        uiHandleObserver()
        // Each true emission runs the full start-up sequence. Without a splash the splash is
        // hidden right away. Otherwise hiding waits for the countdown in
        // independentUiHandleObserver.
        StartUpManager.readyLiveData.observe(this, Observer { it ->
            if (it == true) {
                viewModel.onStatusChanged(true)
                if (!isShowSplashView) {
                    afterHideSplash()
                }
                registerReceiver()
                homePageViewViewModel.fetchHomeModel()
                viewModel.initialize(this@HomeActivity)
                HomeIntentManager.handlerMessage(this@HomeActivity, intent)
            }
        })
    }

    /**
     * do some uihandle , but not as `viewModel.observe`
     * 有独立Ui与逻辑处理的livedata数据在此进行监听
     */
    private fun independentUiHandleObserver() {
        // Countdown values: -1 skips straight to the delayed hide. 0 shows a final 0 and hides
        // after 50 ms. Any other value just updates the display. For 0, the total is 50 ms, then
        // 500 ms in delayHideSplashView, then a 300 ms fade, so afterHideSplash runs about 850 ms
        // later.
        splashViewModel.secondsData.observe(this, Observer { it ->
            when {
                (it == -1) -> delayHideSplashView()
                (it == 0) -> {
                    findViewById<SplashView>(IdRes.splashView)?.showCountdown(0)
                    findViewById<SplashView>(IdRes.splashView)?.postDelayed(
                        { delayHideSplashView() },
                        50
                    )
                }
                else -> {
                    findViewById<SplashView>(IdRes.splashView)?.showCountdown(it)
                }
            }
        })
        viewModel.notifyEnable.observe(this, Observer { it ->
            RefreshHelper.setRefresh(this@HomeActivity, it)
        })
        // The tab config reload is posted to the indicator's message queue rather than run inline
        // inside the observer.
        viewModel.loginState.observe(this, Observer {
            if (it) {
                findViewById<FadeTabIndicator>(IdRes.fadeTabIndicator)?.post(Runnable {
                    findViewById<FadeTabIndicator>(IdRes.fadeTabIndicator)!!.loadTabConfig()
                })
            }
        })
        // The popup is shown directly when there is no upgrade service or isShowingDialog returns
        // false. Otherwise only the lambda handed to isShowingDialog can show it.
        viewModel.popupConfig.observe(this, Observer { it: HomePopupConfig? ->
            val upgradeService: IUpgradeService? =
                Axis.getService(IUpgradeService::class.java)
            if (upgradeService == null || !upgradeService.isShowingDialog {
                    PopupManager.show(this@HomeActivity, it)
                }) {
                PopupManager.show(this@HomeActivity, it)
            }
        })
    }

    /**
     * Reached either directly on readiness when there is no splash, or at the end of the splash
     * fade.
     */
    private fun afterHideSplash() {
        hideSplashView()
        handleInHideSplashAfter()
    }

    /**
     * Keeps the splash on screen for another 500 ms before the fade starts.
     */
    private fun delayHideSplashView() {
        findViewById<SplashView>(IdRes.splashView)?.postDelayed(
            { postDelayedHideSplashView() },
            500
        )
    }

    /**
     * The fade and the follow-up callback both use 300 ms, so the view is set to GONE only once it
     * is fully transparent.
     */
    private fun postDelayedHideSplashView() {
        findViewById<SplashView>(IdRes.splashView)?.animate()?.alpha(0f)?.setDuration(300)?.start()
        findViewById<SplashView>(IdRes.splashView)?.postDelayed({ afterHideSplash() }, 300)
    }

    private fun hideSplashView() {
        findViewById<SplashView>(IdRes.splashView)?.visibility = View.GONE
    }

    private fun handleInHideSplashAfter() {
        // A LiveData observer added while the activity is active receives the current value at
        // once. If readiness was already reached, the upgrade check, onboarding and delayed work
        // start immediately. Each call adds another observer.
        StartUpManager.readyLiveData.observe(this, Observer {
            if (it) {
                Axis.getService(IUpgradeService::class.java)
                    ?.checkUpgrade(this@HomeActivity, null, false)
                viewModel.delayExecute(this@HomeActivity)
                val onBoardService = Axis.getService(IOnBoardService::class.java)
                onBoardService?.startOnBoard(this@HomeActivity, object : OnBoardCallback {
                    // When onboarding reports a refresh, the home fragment is reloaded. The ad
                    // dialog is requested in both cases, after onboarding completes.
                    override fun onComplete(refresh: Boolean) {
                        if (refresh) {
                            this@HomeActivity.findViewById<FadeTabIndicator>(IdRes.fadeTabIndicator)!!
                                .refreshHomeFragment()
                        }
                        this@HomeActivity.viewModel.showAdDialog()
                    }
                })
            }
        })
        // A "url" extra on the launch intent, or on the latest one stored by onNewIntent, opens
        // that page once the splash is gone.
        intent?.getStringExtra("url")?.let {
            openWeb(it)
        }
    }

    /**
     * Without the super call, the Activity does not write its view or fragment state into the
     * bundle, so nothing is restored on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // state is deliberately not saved
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back on any tab other than 1000 returns to tab 1000 and consumes the key, so exiting
            // is only possible from that tab.
            if (findViewById<FadeTabIndicator>(IdRes.fadeTabIndicator)!!.currentItemId != 1000) {
                setTab(1000)
                return true
            }
            val currentTime = System.currentTimeMillis()
            // Example: a first press at 10000 ms shows the toast and stores 10000. A press at
            // 11500 ms gives 1500, which is not above 2000, so the app exits. A press at 12500 ms
            // gives 2500 instead and shows the toast again.
            if (currentTime - touchTime > waitTime) {
                Toast.makeText(this, resources.getString(StringRes.reclickexit), Toast.LENGTH_SHORT)
                    .show()
                touchTime = currentTime
            } else {
                // Before leaving, the DNS client's unreachable-host map is cleared and the log
                // client is synced.
                HttpDNSClient.cleanUnableConnectHostMap()
                LogClient.syncUrl(JymApplication.getInstance(), null, null, "")
                goToLauncher()
            }
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Sends the user to the home launcher, which leaves this activity alive in the background.
     * Only when starting the launcher fails is the activity finished.
     */
    private fun goToLauncher() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        } catch (e: Exception) {
            LogUtil.e(context, "goToLauncher", e)
            finish()
        }

    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later getIntent calls, such as the "url" lookup after
        // the splash, see the newest intent.
        this.intent = intent
        HomeIntentManager.handlerMessage(this@HomeActivity, intent)
    }

    override fun setTheme(resId: Int) {
        // The requested resId is ignored, so this activity always uses AppTheme.
        super.setTheme(StyleRes.AppTheme)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this activity from the framework stack that onResume pushes it onto. The view
        // and dialog cleanup and the receiver release follow.
        FrameworkFacade.getInstance().environment.removeActivity(this)
        findViewById<FadeTabIndicator>(IdRes.fadeTabIndicator)?.let {
            it.release()
        }
        hideUpgradeConfirmDialog()
        cleanDialog()
        unregisterReceiver()
        ClickTracker.release(this)
    }

    /**
     * Callback from BaseActivity, answered by asking the view model to reload the unread message
     * count.
     */
    override fun getUnReadMsgCount() {
        viewModel.loadUnReadMsgCount()
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadUnReadMsgCount()

        // Posted to the decor view so the adjustment runs after the current layout work rather
        // than inside onResume.
        window?.decorView?.post(Runnable {
            ActivityDecorHelper(this@HomeActivity).adjust()
        })

        // Debug mode follows the debuggable flag only while this activity is resumed. onPause
        // resets it to false.
        JymApplication.getInstance().debugMode =
            (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        JymApplication.getInstance().setCurrentActivity(this)
        FrameworkFacade.getInstance().environment.pushToActivityStackIfNeed(this)
    }

    override fun onPause() {
        super.onPause()
        if (!DeviceInfoUtil.isGreaterThanL()) {
            CookieSyncManager.getInstance().sync()
        }
        JymApplication.getInstance().debugMode = false
    }

    private fun registerReceiver() {
        mIsRegisterReceiver = true
        var intentFilter = IntentFilter()
        intentFilter.addAction("com.gallafen.jymall.LOG_SWITCH")
        intentFilter.addAction("com.gallafen.jymall.cancelnote")

        mNoteReceiver = NoteReceiver()

        // The note and push receivers are registered as not exported, so only broadcasts from this
        // app reach them.
        ContextCompat.registerReceiver(
            this@HomeActivity,
            mNoteReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        intentFilter = IntentFilter("com.gallafen.intent.action.url")
        intentFilter.addAction("com.gallafen.intent.action.ding")
        mPushReceiver = PushReceiver()
        ContextCompat.registerReceiver(
            this@HomeActivity,
            mPushReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        mNetworkStatusChangeReceiver = NetworkStatusChangedReceiver()
        // The connectivity receiver is registered through the platform call without an export
        // flag.
        registerReceiver(mNetworkStatusChangeReceiver, intentFilter)

        // Subscribes this activity to account login and logout messages, which arrive in onNotify.
        var eventBus: IEventBus? = FrameworkFacade.getInstance().getEventBus()
        if (eventBus != null) {
            eventBus!!.register("action_account_login",this@HomeActivity)
        }
        if (eventBus != null) {
            eventBus!!.register("action_account_logout",this@HomeActivity)
        }
    }

    private fun unregisterReceiver() {
        if (!mIsRegisterReceiver) {
            return
        }
        // Any exception while releasing the receivers or event bus subscriptions is logged rather
        // than thrown out of onDestroy.
        try {
            unregisterReceiver(mPushReceiver)
            unregisterReceiver(mNetworkStatusChangeReceiver)
            unregisterReceiver(mNoteReceiver)
            var eventBus: IEventBus? = FrameworkFacade.getInstance().getEventBus()
            if (eventBus != null) {
                eventBus!!.unregister("action_account_login", this@HomeActivity)
            }

            if (eventBus != null) {
                eventBus!!.unregister("action_account_logout", this@HomeActivity)
            }

        } catch (e: Exception) {
            LogUtil.e(e)
        }

    }

    /**
     * Ids are mapped through toTabId. A mapped id of 1001 opens a web page in DetailActivity
     * instead of switching tabs, using a different address for the channel id checked below. A
     * mapped id of 1002 opens SellerActivity. Any other id selects the tab.
     */
    fun setTab(tabId: Int) {
        if (findViewById<FadeTabIndicator>(IdRes.fadeTabIndicator) == null) {
            return
        }
        if ((findViewById<FadeTabIndicator>(IdRes.fadeTabIndicator)?.toTabId(tabId) == 1001)) {
            var repairUrl = "https://promo.shop.example/p/q/jq1zxcwj/pages/home/index.html?spm=a2y0w.13125598.nav.buy"
            if (AppChannelManager.getInstance().getChannelId() == "JYM_1015") {
                repairUrl = "https://promo.shop.example/p/q/jwkceqz2/pages/home/index.html?spm=a2y0w.13125598.nav.buy"
            }
            val intent = Intent(this@HomeActivity, DetailActivity::class.java)
            intent.putExtra("url", repairUrl)
            startActivity(intent)
            return
        } else if ((findViewById<FadeTabIndicator>(IdRes.fadeTabIndicator)?.toTabId(tabId) == 1002)) {
            // 进入卖家版
            startActivity(Intent(this@HomeActivity, SellerActivity::class.java))
            return
        }
        if (findViewById<FadeTabIndicator>(IdRes.fadeTabIndicator) != null)
            findViewById<FadeTabIndicator>(IdRes.fadeTabIndicator)!!.setCurrentItem(tabId)
    }

    private fun openWeb(url: String) {
        var intent = Intent()
        intent.setClass(this, DetailActivity::class.java)
        intent.putExtra("url", url)
        startActivity(intent)

    }

    private fun uiHandleObserver() {
        // Values that are null or not HomeEvent are ignored. The data casts throw if an event
        // carries the wrong payload type for its code.
        viewModel.msgCount.observe(this, Observer {
            if (it == null)
                return@Observer
            if (it is HomeEvent) {
                // 2: open url, 3: switch tab, 4: unread message count
                when (it.type) {
                    2 -> openWeb(it.data as String)
                    3 -> setTab(
                        it.data as Int)
                    4 -> {
                        showMsgCount(it.data as List<UnReadMsgInfo>)
                        // After the unread counts are shown, the indicator's message-tab red dot
                        // is hidden.
                        findViewById<FadeTabIndicator>(IdRes.fadeTabIndicator)?.hideMessageTabRedDot()
                    }
                }
            }
        })
    }

    fun hideUpgradeConfirmDialog() {
        // Dismisses the dialog only if it exists and is showing.
        if (mUpgradeConfirmDialog != null && mUpgradeConfirmDialog!!.isShowing) {
            if (mUpgradeConfirmDialog != null) {
                mUpgradeConfirmDialog!!.dismiss()
            }
        }
    }

    override fun onNotify(r: NotifyEvent?) {
        AppLog.log("JYM_NEW_LOGIN:c, onNotify:" + r?.bundleData)
        if(r != null) {
            when (r.messageName) {
                "action_account_login" -> {
                    // On login, tab red dots are cleared and the login tracker is reset before
                    // tracking. A first registration in the bundled USER_LOGIN_INFO additionally
                    // records a new user with the value 2.
                    findViewById<FadeTabIndicator>(IdRes.fadeTabIndicator)!!.clearRedDots()
                    MemberLoginTracker.reset()
                    MemberLoginTracker.track("login")
                    var info: UserLoginInfo? = r.bundleData?.getParcelable("USER_LOGIN_INFO")
                    if (info != null && info.firstRegister) {
                        MemberLoginTracker.trackNewUser(2L)
                    }
                }

                "action_account_logout" -> {
                    // On logout, the push binding is removed and the logout is tracked. A bundle
                    // flag IS_KICK_OFF set to true also sends the user through
                    // HomeIntentManager.kickOff.
                    PushUtil.unbind(context, true)
                    MemberLoginTracker.track("logout")
                    MemberLoginTracker.trackLogout()
                    if (r.bundleData != null && r.bundleData?.getBoolean("IS_KICK_OFF") == true) {
                        HomeIntentManager.kickOff(this@HomeActivity)
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Inner class, so it can pass the activity to HomeIntentManager. Only the url action is
     * dispatched. Any other action it receives is just logged.
     */
    inner class PushReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            LogUtil.i("PushReceiver", "onReceive PushReceiver action=" + intent.action)
            if ("com.gallafen.intent.action.url" == action) {
                HomeIntentManager.handlerMessage(this@HomeActivity, intent)
            }

        }
    }

    /**
     * Static nested class, so it holds no activity reference. When connectivity returns, it
     * refreshes push and re-resolves DNS hosts on the IO dispatcher in GlobalScope, which is not
     * bound to the activity lifecycle.
     */
    class NetworkStatusChangedReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if (NetworkUtil.checkNetWork(context)) {
                GlobalScope.launch(Dispatchers.IO) {
                    PushUtil.refresh(context)
                    //刷新域名预解析
                    HttpDNSClient.cleanUnableConnectHostMap()
                    HttpDNSClient.rePreResolveHosts()
                }
            }
        }
    }
}
