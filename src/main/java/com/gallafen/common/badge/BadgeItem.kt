/*
 * Badge node with an unread count and nested child badges; parentBadgeId may be null.
 */
package com.gallafen.common.badge

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class BadgeItem {
    var badgeId: String = ""
    var unreadCount: Int? = 0
    var parentBadgeId: String? = null
    var childList: ArrayList<BadgeItem>? = null
}
