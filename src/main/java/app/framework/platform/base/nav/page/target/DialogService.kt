package app.framework.platform.base.nav.page.target

import android.content.Intent
import android.os.Bundle
import app.base.mall.module.MiscManager
import com.gallafen.mall.common.JYMPageRouter
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * Opens the page a bundle describes: a "url" opens that web page, anything else the search page
 * with the bundle as its arguments (searchType, spm...).
 */
class DialogService {
    fun open(bundle: Bundle?) {
        val url = bundle?.getString("url")
        if (!url.isNullOrEmpty()) {
            val context = EnvironmentSettings.getInstance().application
            context.startActivity(Intent().setClassName(context, "com.gallafen.mall.activity.DetailActivity")
                .putExtra("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } else {
            JYMPageRouter.SEARCH.jumpTo(bundle)
        }
    }

    /** Hands a tab event ("external_tab_id") to the home page. */
    fun dispatchEvent(bundle: Bundle?) {
        MiscManager.homeTarget().sendEvent(bundle)
    }
}
