package app.base.mall.module

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.domain.DomainUtil
import app.framework.platform.base.nav.page.target.DialogService
import com.gallafen.commonlibrary.DomainType
import com.gallafen.mall.common.JYMPageRouter
import com.gallafen.mall.common.enums.PageBtnActionEum
import com.r2.diablo.arch.component.navigation.Navigation
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * The app's page module for screens that do not link the pages they open: the home (its first tab
 * and going back to it), settings, the user's detail page and the page service.
 */
object MiscManager {
    @JvmField
    val moduleInstance: MiscManager = this

    @JvmField
    val instance: MiscManager = this

    @JvmStatic
    fun getModuleInstance(): MiscManager = this

    /** The class of the first tab's page: on it, back leaves the app instead of closing the page. */
    val firstTabName: String = "com.gallafen.mall.ui.homepage.HomeFragment"

    /** The home activity, named so that this module compiles before the start path does. */
    private const val HOME_ACTIVITY = "com.gallafen.mall.home.HomeActivity"

    /** Tab ids of HomeActivity's tab bar (FadeTabIndicator) by the tab names pages send as "tab". */
    private val TAB_IDS = mapOf("main" to 1000, "seller" to 1002, "mine" to 1003, "message" to 1006)

    private val dialogService = DialogService()

    /** Closes the pages above the home and shows the home. */
    fun clearStack() {
        val context = EnvironmentSettings.getInstance().application
        context.startActivity(Intent().setClassName(context, HOME_ACTIVITY)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    /** The message tab's page of the tab shell (IndexFragment): the message centre, all categories. */
    val homeConfig: PageModule = PageModule("com.gallafen.mall.message.ui.SecondaryMessageFragment")

    fun getSettingModule(): PageModule = PageModule("com.gallafen.mall.user.ui.SettingActivity")

    fun getUserModule(): PageModule = PageModule("com.gallafen.mall.member.ui.UserInfoDetailActivity")

    fun getDialogService(): DialogService = dialogService

    fun getModule(): MiscManager = this

    /** The home activity; open/sendEvent with "external_tab_id" or a "tab" name select that tab. */
    fun homeTarget(): PageModule = PageModule(HOME_ACTIVITY)

    fun settingsTarget(): PageModule = PageModule("com.gallafen.mall.settings.SettingsFragment")

    /** The page to pick more games from (the home's more-games button). */
    fun moreGamePage(): PageModule = PageModule("com.gallafen.mall.onboard.fragment.SelectGameFragment")

    fun favoritePage(): PageModule = PageModule("com.gallafen.mall.favorite.MyFavoriteFragment")

    fun testPage(): PageModule = PageModule("com.gallafen.test.TestFragment")

    fun getToolModule(): PageModule = PageModule("com.gallafen.mall.test.TestToolActivity")

    fun aboutPage(): PageModule = PageModule("com.gallafen.mall.settings.AboutFragment")

    fun messagePage(): PageModule = PageModule("com.gallafen.mall.message.ui.MessageSettingFragment")

    fun receivedAccountPage(): PageModule = PageModule(JYMPageRouter.PAYMENT_ACCOUNT.pageType)

    fun privacyPage(): PageModule = PageModule(JYMPageRouter.PRIVACY_MANAGE.pageType)

    fun licensePage(): PageModule = PageModule(JYMPageRouter.SERVICE.pageType)

    fun aboutLicense(): PageModule = licensePage()

    /** Pages the tree has no class for: opened by page key once one is registered with Navigation. */
    fun aboutLegal(): PageModule = PageModule("legal")

    fun blacklistPage(): PageModule = PageModule("blacklist")

    /** The real-person pass: the web page on the web host the app uses now. */
    fun realPeopleModule(): PageModule = PageModule("realPeople", Bundle().apply {
        putString("url", String.format(PageBtnActionEum.ALI_CERT.url, DomainUtil.getDomain(DomainType.WEB), "2"))
    })

    fun zhimaModule(): PageModule = PageModule("zhima")

    /** Developer tools: the panel, host switching, device info, and the code scanner. */
    fun developerPanel(): PageModule = PageModule("com.gallafen.developers.view.DevelopersFragment")

    fun envChange(): PageModule = PageModule("com.gallafen.developers.view.EnvChangeFragment")

    fun deviceInfo(): PageModule = PageModule("com.gallafen.developers.view.AppDeviceFragment")

    fun scan(): PageModule = PageModule("com.gallafen.common.codescan.fragment.CodeScanFragment")

    /** Why a scanned code could not be opened (title, message, url). */
    fun pullUpErrorPage(): PageModule = PageModule("com.gallafen.common.codescan.fragment.PullUpErrorFragment")

    /** The live room (param_room_id, param_live_id). */
    fun liveRoomPage(): PageModule = PageModule("com.r2.diablo.live.export.api.ui.LiveFragment")

    /** The nickname editor, opened as a request that hands back "KEY_NICKNAME". */
    fun dialogService(): PageModule = PageModule("com.gallafen.mall.userdetail.ChangeNicknameFragment")

    /** The guide shown before a role is put up for sale (RolePublishComponents). */
    fun rolePublishGuide(): Navigation.Action = Navigation.Action("com.gallafen.mall.ui.dialog.publish.RolePublishDialogFragment")

    /** The search page, the web page ("url") and the login page, as app uris (JymaoClient opens them by url). */
    fun searchUrlBuilder(): PageModule = PageModule(JYMPageRouter.SEARCH.pageType)

    fun webUrlBuilder(): PageModule = PageModule("browser")

    fun loginUrlBuilder(): PageModule = PageModule("com.gallafen.mall.login.ui.LoginActivity")

    /** The real-person verification page (the "mine" page's verification block opens it). */
    val realPersonRouter: PageModule
        get() = realPeopleModule()

    /** The home page; its uri with "tab" selects that tab. */
    val indexRouter: PageModule
        get() = homeTarget()

    /** Called when the last page closes; the module holds nothing to free. */
    fun release() {
    }

    /** One page of the app: an activity class, a gundamx page class or a Navigation page key. */
    class PageModule @JvmOverloads constructor(val fragmentClass: String, private val arguments: Bundle? = null) {
        /** Starts an activity with the bundle (else the module's arguments) as its extras; other pages go through Navigation. */
        @JvmOverloads
        fun open(given: Bundle? = null): Boolean {
            val bundle = given ?: arguments
            val type = try { Class.forName(fragmentClass) } catch (e: ClassNotFoundException) { null }
            if (type == null || !Activity::class.java.isAssignableFrom(type)) {
                return Navigation.jumpTo(fragmentClass, bundle)
            }
            val extras = Bundle(bundle ?: Bundle())
            TAB_IDS[extras.getString("tab")]?.let { extras.putInt("external_tab_id", it) }
            extras.putInt("position", extras.getInt("external_tab_id"))
            val context = EnvironmentSettings.getInstance().application
            context.startActivity(Intent().setClassName(context, fragmentClass).putExtras(extras)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            return true
        }

        fun openDetail() = open()

        fun openTestTool() = open()

        fun sendEvent(bundle: Bundle?) = open(bundle)

        fun createDialog(bundle: Bundle?): Navigation.Action = Navigation.Action(fragmentClass, bundle)

        @JvmOverloads
        fun start(bundle: Bundle? = null) = open(bundle)

        /**
         * The page as an app uri (shopapp://shop.example/open?pageType=...&key=value) that
         * Navigation opens with the bundle's values; a page class is registered as its own page type.
         */
        fun build(bundle: Bundle?): String = toUri(bundle).toString()

        fun toUri(bundle: Bundle?): Uri {
            if (runCatching { Class.forName(fragmentClass) }.isSuccess) Navigation.PageType(fragmentClass, fragmentClass, fragmentClass)
            val builder = Uri.parse("shopapp://shop.example/open").buildUpon().appendQueryParameter("pageType", fragmentClass)
            bundle?.keySet()?.forEach { key -> bundle.get(key)?.let { builder.appendQueryParameter(key, it.toString()) } }
            return builder.build()
        }
    }
}
