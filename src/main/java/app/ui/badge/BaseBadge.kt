package app.ui.badge

import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.gallafen.mall.index.view.BottomNavigationTab
import java.lang.ref.WeakReference

/**
 * A badge on a bottom tab: shown on the tab's label (a small TextView over the icon) once the bar
 * attaches it to a tab.
 */
abstract class BaseBadge {
    private var targetRef: WeakReference<TextView>? = null
    private var tabRef: WeakReference<BottomNavigationTab>? = null
    var gravity: Int = Gravity.END or Gravity.TOP
        private set

    fun isAttached(): Boolean = targetRef?.get() != null

    fun getTargetRef(): WeakReference<TextView>? = targetRef

    /** Draws the badge on the tab's label. */
    abstract fun applyToTab(tab: BottomNavigationTab)

    /** The badge as it is shown (a style returns itself). */
    abstract fun build(): BaseBadge

    fun setGravity(gravity: Int): BaseBadge {
        this.gravity = gravity
        return this
    }

    /** Puts the badge on the tab (the bar calls it when the badge is set for the tab). */
    fun attach(tab: BottomNavigationTab) {
        tabRef = WeakReference(tab)
        targetRef = WeakReference(tab.label)
        refresh(false)
    }

    /** Shows the badge on its tab (animate: whether it pops in; this bar shows it at once). */
    fun setVisible(animate: Boolean) {
        val tab = tabRef?.get() ?: return
        build().applyToTab(tab)
        tab.label.visibility = View.VISIBLE
    }

    /** Draws the badge again on its tab, leaving it shown or hidden as it is. */
    fun refresh(animate: Boolean) {
        val tab = tabRef?.get() ?: return
        build().applyToTab(tab)
    }

    /** Hides the badge. */
    fun clear() {
        targetRef?.get()?.visibility = View.GONE
    }
}
