/*
 * Builds one tab in code: a vertical column of icon over title fills the frame, and a label sits
 * above it at the top end corner. setSelected takes the icon and title colour from the TabSpec's
 * selected or unselected values, and init calls it once so a new tab starts unselected. After
 * update, the next setSelected restores the spec's icon but keeps the new title text.
 */
package com.gallafen.mall.index.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.badge.TabSpec

/** One tab of the bottom bar: icon over title, and a badge label at the icon's top end. */
class BottomNavigationTab(context: Context, val spec: TabSpec) : FrameLayout(context) {
    val icon = ImageView(context)
    val title = TextView(context)

    /** The badge's label (BaseBadge draws on it). */
    @JvmField
    val label = TextView(context)

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER
        column.addView(icon)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        // An explicit title wins; otherwise a non-zero titleRes is loaded, and with neither the
        // title is empty.
        title.text = spec.title ?: if (spec.titleRes != 0) context.getString(spec.titleRes) else ""
        column.addView(title)
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        label.gravity = Gravity.CENTER
        // Starts GONE, so the label takes no space; nothing in this class makes it visible.
        label.visibility = View.GONE
        // Added after the column, so the label draws on top of the icon and title.
        addView(label, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        setSelected(false)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        icon.setImageResource(if (selected) spec.selectedIcon else spec.unselectedIcon)
        val color = if (selected) spec.selectedTextColor else spec.unselectedTextColor
        // A colour id of 0 is skipped, leaving the title's current colour, since looking up
        // resource 0 would throw.
        if (color != 0) {
            title.setTextColor(ContextCompat.getColor(context, color))
        }
    }

    /** Shows another icon and title (the home tab's "back to top" look). */
    fun update(drawable: Drawable?, text: String?) {
        icon.setImageDrawable(drawable)
        title.text = text
    }
}
