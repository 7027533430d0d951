/*
 * Holds the upgrade dialog theme id; nothing here reassigns it.
 */
package com.gallafen.upgrade

object DialogThemeManager {
    private var theme: Int = R.style.Theme_Upgrade_Dialog

    fun getTheme(): Int {
        return theme
    }
}
