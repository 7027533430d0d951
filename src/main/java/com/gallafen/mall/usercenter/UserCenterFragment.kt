/*
 * Shows the user-center screen as a vertical list of typed blocks and sends each impression and
 * click to the stat logger before navigating. The view model publishes the block list, a
 * header-changed signal and a loading flag. The fragment observes these and feeds an adapter whose
 * registry maps item types 1 to 4 to holders and click listeners. `onInitView` must build the list
 * and adapter before `initListener` subscribes, and only then ask for data. Login and logout
 * notifications, plus returning to the foreground or becoming visible, trigger either a reload or
 * a login prompt.
 */
package com.gallafen.mall.usercenter

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.base.uikit.widget.NestedRefreshLayout
import com.gallafen.mall.goods.api.bean.getGame
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.mall.ui.banner.holder.CommonLoopBannerHolder
import com.gallafen.mall.ui.banner.model.CommonBannerInfo
import com.gallafen.mall.usercenter.api.IUserCenterService
import com.gallafen.mall.usercenter.holder.MineActivityBlockHolder
import com.gallafen.mall.usercenter.holder.MineHeaderHolder
import com.gallafen.mall.usercenter.holder.TitleInfoBlockHolder
import com.gallafen.mall.usercenter.model.GoodsFavoriteNotify
import com.gallafen.mall.usercenter.model.UserCenterBlockInfo
import com.gallafen.mall.usercenter.model.UserCenterData
import com.gallafen.mall.zhima.api.IZhimaService
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import kotlinx.android.synthetic.main.fragment_user_center.*
import app.base.mall.module.MiscManager as SharedRouter
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.common.url.UrlHelper
import app.tracking.SpmUtils as BizLogHelper
import com.gallafen.mall.common.AppConfig
import app.base.mall.module.MiscManager as AppHolder
import shared.app.mall.router.NavigationHelper
import shared.app.mall.ui.DipPixelUtil
import shared.app.mall.ui.banner.listener.IBannerClickListener
import shared.app.mall.usercenter.R
import shared.app.mall.usercenter.listener.BlockActionListener
import shared.app.mall.usercenter.listener.BlockClickListener
import shared.app.mall.usercenter.listener.IFavoriteNotifyListener
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.arch.core.axis.Axis as ServiceManager2
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade as ComponentRegistry
import com.r2.diablo.arch.componnent.gundamx.core.NotificationSubscription as NotifyActions
import com.r2.diablo.arch.componnent.gundamx.core.Notification as NotifyEvent
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import kotlin.math.min

/**
 * Subscribes the fragment to the account login and logout actions; the framework delivers them to
 * `onNotify`, which reloads the data.
 */
@NotifyActions(value = [
    "action_account_login", "action_account_logout"
])
/**
 * Immersive page with a fixed light grey background, logged under the page name "mycenter".
 * Scrolling fades in the toolbar.
 */
class UserCenterFragment : BaseDataFragment() {

    /**
     * Reads the view type straight from each `HomeItem`, so the numbers set in `toTypeEntry` must
     * match the keys passed to `typeEntryManager.add`.
     */
    private class ItemTypeResolver<T : Any> : ItemTypeRegistry.ItemTypeGetter<HomeItem<*>> {
        override fun getItemType(list: MutableList<HomeItem<*>>, position: Int): Int {
            return list[position].itemType
        }

        companion object {
            val DEFAULT_RESOLVER = ItemTypeResolver<Any>()
        }
    }

    /**
     * Despite the name, this is a pixel distance: 60dp converted to pixels. It is the scroll depth
     * at which the toolbar reaches full opacity.
     */
    private val topOffsetPercent = DipPixelUtil.dip2px(60)
    private val userCenterViewModel by viewModels<UserCenterViewModel> { UserCenterViewModelFactory() }
    /**
     * Null until `initList` runs; it is only used to hook up pull-to-refresh.
     */
    private var mRefreshLayout: NestedRefreshLayout? = null
    /**
     * Stays null when the fragment has no context during `initList`, in which case every
     * `adapter?.` call below does nothing.
     */
    private var adapter: RecyclerViewAdapter<HomeItem<*>>? = null

    override fun getContentLayout(): Int {
        return R.layout.fragment_user_center
    }

    override fun isImmerse(): Boolean {
        return true
    }

    override fun getBizLogPageName(): String {
        return "mycenter"
    }

    override fun getPageBgColor(): Int {
        return Color.parseColor("#F1F3F4")
    }

    override fun onInitView(view: View) {
        // Order matters: the adapter is created in `initList`, and the observers registered in
        // `initListener` push data into it. Requesting data only after both are in place means the
        // first result has somewhere to go.
        initList()
        initListener()
        userCenterViewModel.refreshData()
        // A logged-out user sees the `bg_unlogin` overlay and is sent to login right away. The
        // loading observer later resets the overlay from the current login state.
        if (!UserLoginHelper.isLogin()) {
            bg_unlogin?.visibility = View.VISIBLE
            UserLoginHelper.login()
        } else {
            bg_unlogin?.visibility = View.GONE
        }
    }

    override fun onForeground() {
        super.onForeground()
        userCenterViewModel.onResume()
        // The force-login flag comes from key-value storage and defaults to false. When it is set
        // and the user is still logged out, login is started and a "SelectBottomTab" notification
        // with tab "main" asks the host to switch to the main tab.
        if (isForceLogin()) {
            if (!UserLoginHelper.isLogin()) {
                UserLoginHelper.login()
                val bundle = Bundle()
                bundle.putString("tab", "main")
                val componentRegistry = ComponentRegistry.getInstance()
                componentRegistry.environment.sendNotification("SelectBottomTab", bundle)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reading `isHidden` after the super call gives the new state, so login is prompted each
        // time the tab becomes visible to a logged-out user.
        if (!isHidden && !UserLoginHelper.isLogin()) {
            UserLoginHelper.login()
        }
    }

    private fun initList() {
        mRefreshLayout = findViewById<NestedRefreshLayout>(R.id.refreshLayout)
        mRefreshLayout?.setOnRefreshListener(object : NestedRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // Pull-to-refresh reloads through the view model. The spinner is stopped by the
                // loading observer in `initListener`, not here.
                userCenterViewModel.reloadData()
            }
        })

        val typeEntryManager = ItemTypeRegistry<HomeItem<*>>(ItemTypeResolver.DEFAULT_RESOLVER)
        // Type 1 (the header): this listener covers block clicks, item clicks and favorite-notify
        // impressions alike.
        typeEntryManager.add(1,
                MineHeaderHolder.getLayoutId(),
                MineHeaderHolder::class.java,
            object : BlockClickListener, IFavoriteNotifyListener {
                override fun onBlockClick(blockName: String, isImpress: Boolean) {
                    var tmpSpm = generateCurrentSpm(blockName)
                    // "fav_notify" skips the generic show/click log here. A click on it still
                    // opens the favorite page below.
                    if (blockName != "fav_notify") {
                        buildLog(isImpress)
                            .withSpm(tmpSpm, this@UserCenterFragment)
                            .commit()
                    }

                    // Impressions are only logged; navigation happens only on real clicks, when
                    // `isImpress` is false.
                    if (!isImpress) {
                        when (blockName) {
                            "fav_notify" -> {//折扣提醒
                                AppHolder.favoritePage().open()
                            }
                            "profilephoto" -> {//点击头像
                                val bundle = putSpmBundle(Bundle(), blockName)
                                Router.jumpTo("com.gallafen.mall.userdetail.UserDetailFragment", bundle)
                            }
                        }
                    }
                }

                override fun onBlockItemClick(blockInfo: UserCenterBlockInfo, pos: Int, isImpress: Boolean) {
                    val tmpSpm = generateCurrentSpm(blockInfo.area)
                    // `position` is one-based: a tap on `pos` 0 is logged as position 1.
                    // `is_redcode` carries the icon's badge number.
                    buildLog(isImpress)
                        .withSpm(tmpSpm, this@UserCenterFragment)
                        .withArg("btn_name", blockInfo.iconText)
                        .withArg("url", blockInfo.targetUrl)
                        .withArg("position", pos + 1)
                        .putArg("is_redcode", blockInfo.iconBizNum)
                        .commit()

                    if (!isImpress) {
                        // The spm of this block is added to the target URL as a query argument, so
                        // the next page can attribute the visit.
                        val targetUrl = blockInfo.targetUrl?.let { UrlHelper.appendArgs(it, true, "spm", tmpSpm) }
                        Router.open(targetUrl, null)
                    }
                }

                override fun onFavoriteNotify(isImpress: Boolean, channel: String, notifyBean: GoodsFavoriteNotify?) {
                    // Nothing is logged when either the notify bean or its goods is null.
                    notifyBean?.goods?.let { goods ->
                        buildLog(isImpress)
                            .withSpm(generateCurrentSpm("collectioncuttips"), this@UserCenterFragment)
                            .withArg("cname", goods.category?.categoryName)
                            .withArg("game_name", goods.getGame()?.value)
                            .withArg("game_id", goods.getGame()?.valueId)
                            .withArg("pricecut", notifyBean.bargainPrice)
                            .withArg("goods_id", goods.goodsId)
                            .withArg("text", channel)
                            .commit()
                    }
                }
            }
        )

        // Type 2 (title blocks): of its block-level events, only "wechatbanner" produces a log;
        // the other block names just navigate on click.
        typeEntryManager.add(2,
                TitleInfoBlockHolder.getLayoutId(),
                TitleInfoBlockHolder::class.java,
            object : BlockActionListener, BlockClickListener {
                override fun onBlockClick(blockName: String, isImpress: Boolean) {
                    var tmpSpm = generateCurrentSpm(blockName)

                    if (blockName == "wechatbanner") {
                        buildLog(isImpress)
                                .withSpm(tmpSpm, this@UserCenterFragment)
                                .commit()
                    }

                    if (!isImpress) {
                        when (blockName) {
                            "bind_account" -> {
                                //绑定小号
                                if (UserLoginHelper.isLogin()) {
                                    // A loading dialog stays up until the service's
                                    // `dismissLoading` callback hides it. On success, the detail's
                                    // income-account URL is opened with the "mycenter" spm added.
                                    // A logged-out user is sent to login instead.
                                    showLoadingDialog()
                                    // The call is tied to `viewLifecycleOwner`, so it is scoped to
                                    // this fragment's view.
                                    ServiceManager2.getService(IUserCenterService::class.java)?.getUserInfoDetail(viewLifecycleOwner) {
                                        it.dismissLoading = { hideLoading() }
                                        it.onSuccess = { detail ->
                                            detail?.let {
                                                val incomeAccountUrl = BizLogHelper.appendSpm(it.incomeAccountUrl, generateCurrentSpm("mycenter"))
                                                Router.open(incomeAccountUrl, null)
                                            }
                                        }
                                    }
                                } else {
                                    UserLoginHelper.login()
                                }
                            }
                            "realpersoncertification" -> {
                                //实人认证
                                val realPersonRouter = AppHolder.realPersonRouter

                                val currentFragment = this@UserCenterFragment
                                // 构建跳转router
                                NavigationHelper.open(realPersonRouter, currentFragment, blockName)
                                        .go()
                            }
                            "zhima_card" -> {
                                //芝麻认证
                                activity?.let {
                                    // The return URL points back at the index page with tab
                                    // "mine". The same URL is passed as both return arguments, so
                                    // the user lands back on this tab after the flow.
                                    val returnUrl = AppHolder.indexRouter.toUri(ExtraBundle().put("tab", "mine").build()).toString()
                                    ServiceManager2.getService(IZhimaService::class.java)?.startZhimaAuthV3(it, returnUrl, returnUrl)
                                }
                            }
                            "wechatbanner" -> {
                                //打开微信提醒关注页面
                                NavigationHelper.open(Router.PageType("openWxNotice", "微信提醒",
                                        "com.gallafen.browser.webview.WebFragment",
                                        ExtraBundle().put("url", "https://${AppConfig.host}/rx/openWxNotice.html")
                                                .put("title", "微信提醒")
                                                .put("fullscreen", true)
                                                .put("refresh", false)
                                                .build()), this@UserCenterFragment, blockName)
                                        .go()
                            }
                        }
                    }
                }

                override fun onBlockItemClick(blockInfo: UserCenterBlockInfo, pos: Int, isImpress: Boolean) {
                    val tmpSpm = generateCurrentSpm(blockInfo.area)
                    buildLog(isImpress)
                            .withSpm(tmpSpm, this@UserCenterFragment)
                            .withArg("btn_name", blockInfo.iconText)
                            .withArg("url", blockInfo.targetUrl)
                            .withArg("position", pos + 1)
                            .putArg("is_redcode", blockInfo.iconBizNum)
                            .commit()

                    if (!isImpress) {
                        val targetUrl = blockInfo.targetUrl?.let { UrlHelper.appendArgs(it, true, "spm", tmpSpm) }
                        Router.open(targetUrl, null)
                    }
                }
            })

        // Type 3 (banner): uses a shared loop-banner holder with a layout from this module. Its
        // logs carry the banner's own `position` unchanged, with no +1.
        typeEntryManager.add(3, R.layout.holder_user_center_banner, CommonLoopBannerHolder::class.java, object : IBannerClickListener {
            override fun onBannerClick(info: CommonBannerInfo?, isImpress: Boolean) {
                // A null banner info produces neither a log nor navigation.
                if (info == null) return
                val tmpSpm = generateCurrentSpm("banner", info.position)
                buildLog(isImpress)
                    .withSpm(tmpSpm, this@UserCenterFragment)
                    .withArg("crowd_label_name", info.davinciName)
                    .withArg("crowd_label_id", info.davinciId)
                    .withArg("item_id", info.id)
                    .withArg("url", info.targetUrl)
                    .withArg("position", info.position)
                    .commit()

                if (!isImpress) {
                    val targetUrl = info.targetUrl?.let { UrlHelper.appendArgs(it, true, "spm", tmpSpm) }
                    Router.open(targetUrl, null)
                }
            }
        })

        // Type 4 (activity blocks): every item is logged under the fixed "hotkey" area rather than
        // `blockInfo.area`, and without the badge number.
        typeEntryManager.add(4,
                MineActivityBlockHolder.getLayoutId(),
                MineActivityBlockHolder::class.java,
            object : BlockActionListener {

                override fun onBlockItemClick(blockInfo: UserCenterBlockInfo, pos: Int, isImpress: Boolean) {
                    val tmpSpm = generateCurrentSpm("hotkey")
                    buildLog(isImpress)
                        .withSpm(tmpSpm, this@UserCenterFragment)
                        .withArg("btn_name", blockInfo.iconText)
                        .withArg("url", blockInfo.targetUrl)
                        .withArg("position", pos + 1)
                        .commit()
                    if (!isImpress) {
                        val targetUrl = blockInfo.targetUrl?.let { UrlHelper.appendArgs(it, true, "spm", tmpSpm) }
                        Router.open(targetUrl, null)
                    }
                }
            })

        context?.let {
            adapter = RecyclerViewAdapter(it, typeEntryManager)
        }


        userCenterList.layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        adapter?.setHasStableIds(true)
        // With no item animator, `setAll` and `notifyItemChanged` redraw rows without change
        // animations.
        userCenterList.itemAnimator = null
        userCenterList.adapter = adapter
        userCenterList.addOnScrollListener(object :RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                Logger.info("USER_CENTER, onScrolled: $dx, $dy")
                // Each scroll event recomputes the toolbar alpha from how much of the first row is
                // still on screen.
                checkToolbar(recyclerView)
            }
        })

        // Impressions for the setting and scan icons are logged once, when the list is built.
        // Their click logs are sent from `initListener`.
        buildLog(true)
                .withSpm(generateCurrentSpm("setting"), this@UserCenterFragment)
                .commit()
        buildLog(true)
            .withSpm(generateCurrentSpm("scan"), this@UserCenterFragment)
            .commit()
    }

    /**
     * Shows the toolbar and sets its alpha from how far the first row has scrolled away. Once row
     * 0 is no longer the first visible row, the toolbar is fully opaque.
     */
    private fun checkToolbar(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            toolBarRoot.visibility = View.VISIBLE
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                val view = layoutManager.findViewByPosition(0)
                view?.let {
                    val rect = Rect()
                    // The global visible rect covers only the on-screen part of the view. Its
                    // height subtracted from the full height gives the pixels scrolled out of
                    // sight.
                    it.getGlobalVisibleRect(rect)
                    rect.let { visibleRect ->
                        // part of the first item scrolled out of sight
                        val result = it.height - visibleRect.height()
                        if (result >= 0) {
                            // The hidden amount is capped at `topOffsetPercent` and divided by it,
                            // giving 0 to 1. For example, if 60dp is 180 pixels and 90 pixels of
                            // the header are hidden, alpha is 90/180 = 0.5; with 300 pixels hidden
                            // it is capped at 1.
                            val alpha = min(topOffsetPercent, result).toFloat() / topOffsetPercent.toFloat()
                            toolBarRoot.alpha = alpha
                        }
                    }
                }

            } else {
                toolBarRoot.alpha = 1f
            }
        }
    }

    private fun isForceLogin(): Boolean {
        val settings = EnvironmentSettings.getInstance().keyValueStorage
        return settings.get("my_center_force_login", false)
    }

    private fun initListener() {
        settingIv.setOnClickListener {
            // Opens settings with an spm bundle for "setting", using "0" as the extra spm segment,
            // then logs the click.
            AppHolder.settingsTarget().open(putSpmBundle(Bundle(), "setting", "0"))
            buildLog(false)
                .withSpm(generateCurrentSpm("setting"), this@UserCenterFragment)
                .commit()
        }

        icon_scanning.setOnClickListener {
            //扫码
            SharedRouter.scan().open(putSpmBundle(Bundle(), "scan", "0"))
            buildLog(false)
                .withSpm(generateCurrentSpm("scan"), this@UserCenterFragment)
                .commit()
        }

        userCenterViewModel.publicDataLiveData.observe(viewLifecycleOwner, Observer {
            // Replaces the whole list on each emission. Entries whose type `toTypeEntry` does not
            // know are dropped by `mapNotNull`.
            adapter?.setAll(it.mapNotNull { item ->
                return@mapNotNull toTypeEntry(item)
            }.toList())
        })

        userCenterViewModel.publicChangedLiveData.observe(viewLifecycleOwner, Observer {
            // Only the row at position 0 is rebound, whatever item sits first in the list.
            adapter?.notifyItemChanged(0)
        })

        userCenterViewModel.publicLoadingLiveData.observe(viewLifecycleOwner, Observer {
            // `loadComplete` runs only when loading has ended. The refresh spinner is told to
            // finish and the login overlay is re-evaluated on every emission.
            if (!it) {
                loadComplete()
            }
            refreshLayout.finishRefresh()
            bg_unlogin?.visibility = if (UserLoginHelper.isLogin()) View.GONE else View.VISIBLE

        })

    }

    /**
     * Types 1, 2 and 4 wrap the whole `UserCenterData`. Type 3 wraps only its banner, which is
     * what the banner holder binds. Any other type returns null and is skipped.
     */
    private fun toTypeEntry(data: UserCenterData): HomeItem<*>? {
        return when (data.itemType) {
            1,
            2,
            4 -> HomeItem(data, data.itemType)
            3 -> HomeItem(data.banner, data.itemType)
            else -> null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onNotify(notifyEvent: NotifyEvent?) {
        super.onNotify(notifyEvent)
        when (notifyEvent?.action) {
            "action_account_login", "action_account_logout" -> {
                // Login and logout both force a reload, passing true to `reloadData`, unlike
                // pull-to-refresh, which calls it with no argument.
                userCenterViewModel.reloadData(true)
            }
        }
    }

    /**
     * Returns a show builder for impressions and a click builder for taps. Every log in this
     * fragment starts here.
     */
    private fun buildLog(isShow: Boolean): StatEventBuilder {
        return if (isShow) StatEventBuilder.makeShow("show") else StatEventBuilder.makeClick("click")
    }
}
