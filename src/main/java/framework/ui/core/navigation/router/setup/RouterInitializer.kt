package framework.ui.core.navigation.router.setup

import android.app.Application
import android.net.Uri
import android.os.Bundle
import com.gallafen.arch.base.gundamx.GundamXInit
import com.gallafen.common.navigation.AbsNavigationAdapter
import com.gallafen.common.navigation.NavigationInit
import com.gallafen.mall.PageRouter
import com.gallafen.mall.common.JYMPageRouter
import com.r2.diablo.arch.component.navigation.Navigation
import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity

/**
 * Sets up page routing: the gundamx fragment framework with its default host activity, then the
 * uri/page-type router, whose targets that are neither activities nor dialogs open as fragments
 * through that framework, and the app's page types.
 */
object RouterInitializer {

    @JvmStatic
    fun init(application: Application, hostActivity: Class<out BaseActivity>, debug: Boolean) {
        GundamXInit.init(application, hostActivity, debug)
        NavigationInit.init(application, AppNavigationAdapter())
        // The page types register themselves when the router object is first loaded.
        JYMPageRouter.SEARCH
    }

    /** Routes com.gallafen.mall/open uris; a plain web link opens the in-app browser page, another uri nothing. */
    private class AppNavigationAdapter : AbsNavigationAdapter() {
        override fun transformUnknownUri(uri: Uri?, extraInfo: Bundle?): Navigation.Action? =
            if (uri != null && !validUri(uri, extraInfo) && (uri.scheme.equals("http", true) || uri.scheme.equals("https", true))) {
                PageRouter.BROWSER.toAction().putParams(Bundle().apply { putString("url", uri.toString()) })
            } else {
                null
            }
    }
}
