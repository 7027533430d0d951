package lib.app.message.page

import android.os.Bundle
import com.r2.diablo.arch.component.navigation.Navigation

/**
 * The pages the message centre opens.
 */
object TrackerHolder {

    /** A page by its class name, opened through Navigation. */
    class Page(val className: String) {
        fun jumpTo(bundle: Bundle?): Boolean = Navigation.jumpTo(className, bundle)
    }

    /** The settings of one message category (title, badgeId, category). */
    @JvmStatic
    fun messageSettingPage(): Page = Page("com.gallafen.mall.message.ui.CategoryMsgSettingFragment")
}
