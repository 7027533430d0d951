/* Stand-in for the maker's badge library: shows a badge count on the launcher icon through the badge stand-in's shortcut manager. */
package lib.app.mall.badge

import android.content.Context
import com.algame.badge.shortuct.ShortcutBadgeManager

class ShortcutBadgeHandler {
    fun applyCount(context: Context, count: Int) {
        ShortcutBadgeManager.getInstance().setBadgeCount(context, count)
    }
}
