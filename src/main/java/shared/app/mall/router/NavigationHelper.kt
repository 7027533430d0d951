package shared.app.mall.router

import android.os.Bundle
import app.base.mall.module.MiscManager
import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.r2.diablo.arch.component.navigation.Navigation

/**
 * Opens a page from a block of a page, with the block's spm in the bundle: a Navigation page type
 * or one of the app's page modules.
 */
object NavigationHelper {

    @JvmStatic
    fun open(target: Any, from: BaseBizFragment, block: String): Request = Request(target, from.putSpmBundle(Bundle(), block))

    class Request(private val target: Any, private val bundle: Bundle) {
        fun go(): Boolean = when (target) {
            is Navigation.PageType -> Navigation.jumpTo(target.pageType, bundle)
            is MiscManager.PageModule -> target.open(bundle)
            else -> false
        }
    }
}
