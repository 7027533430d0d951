package app.base.mall.module

import android.content.Intent
import app.framework.platform.base.nav.page.target.DialogService
import com.gallafen.mall.home.HomeActivity
import com.gallafen.mall.ui.homepage.HomeFragment
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * The app's page module for screens that do not link the pages they open: the home (its first tab
 * and going back to it), settings, the user's detail page and the page service.
 */
object MiscManager {
    @JvmField
    val moduleInstance: MiscManager = this

    @JvmStatic
    fun getModuleInstance(): MiscManager = this

    /** The class of the first tab's page: on it, back leaves the app instead of closing the page. */
    val firstTabName: String = HomeFragment::class.java.name

    private val dialogService = DialogService()

    /** Closes the pages above the home and shows the home. */
    fun clearStack() {
        val context = EnvironmentSettings.getInstance().application
        context.startActivity(Intent(context, HomeActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    fun getSettingModule(): PageModule = PageModule("com.gallafen.mall.user.ui.SettingActivity")

    fun getUserModule(): PageModule = PageModule("com.gallafen.mall.member.ui.UserInfoDetailActivity")

    fun getDialogService(): DialogService = dialogService

    fun getModule(): MiscManager = this

    /** Called when the last page closes; the module holds nothing to free. */
    fun release() {
    }

    /** One page of the app, opened by its activity class name. */
    class PageModule(private val activityClass: String) {
        fun open() {
            val context = EnvironmentSettings.getInstance().application
            context.startActivity(Intent().setClassName(context, activityClass)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        fun openDetail() = open()
    }
}
