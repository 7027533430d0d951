package com.gallafen.base.uikit.menu

import androidx.annotation.DrawableRes

/**
 * One row of [JymPopupMenu]: its text, icon, the key the click handler tells rows apart by and the
 * count shown in its badge (0: none).
 */
class MenuItem @JvmOverloads constructor(
    val title: String,
    @DrawableRes val icon: Int = 0,
    val selected: Boolean = true,
    val key: String? = null,
    val badgeCount: Int = 0,
) {
    /** The value the menu's click statistics record for this row: its text. */
    val statValue: String
        get() = title
}
