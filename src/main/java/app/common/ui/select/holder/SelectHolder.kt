package app.common.ui.select.holder

import android.view.View

/**
 * A list row that can be selected and swiped: the group that moves when it is selected and the
 * action buttons a swipe shows (SimpleSelectViewHolder).
 */
interface SelectHolder {

    /** How far (px) the row opens to show its actions: the actions' width. */
    fun getSelectWidth(): Float = getActionView().width.toFloat()

    fun getSelectGroup(): View

    fun getActionView(): View
}
