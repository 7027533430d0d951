/*
 * The private constructor is reached only through the two public ones. One takes a string resource
 * and leaves title null, the other takes a literal title and sets titleRes to 0, and chained
 * setters fill in the rest.
 */
package app.ui.badge

/** What a bottom tab shows: its icon (selected and not), title, title colours and badge. */
class TabSpec private constructor(val selectedIcon: Int, val titleRes: Int, val title: String?) {
    constructor(selectedIcon: Int, titleRes: Int) : this(selectedIcon, titleRes, null)
    constructor(selectedIcon: Int, title: String) : this(selectedIcon, 0, title)

    /**
     * This defaults to the selected icon, so a tab without its own unselected icon shows the same
     * icon in both states.
     */
    var unselectedIcon: Int = selectedIcon
        private set
    /**
     * These are colour resources and stay 0 until set.
     */
    var selectedTextColor: Int = 0
        private set
    var unselectedTextColor: Int = 0
        private set
    var badge: BaseBadge? = null
        private set

    fun setUnselectedIcon(icon: Int): TabSpec {
        unselectedIcon = icon
        return this
    }

    fun setSelectedTextColor(colorRes: Int): TabSpec {
        selectedTextColor = colorRes
        return this
    }

    fun setUnselectedTextColor(colorRes: Int): TabSpec {
        unselectedTextColor = colorRes
        return this
    }

    fun setBadge(badge: BaseBadge?): TabSpec {
        this.badge = badge
        return this
    }
}
