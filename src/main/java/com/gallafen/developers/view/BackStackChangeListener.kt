/*
 * Re-adds a floating TextView as the last child of its parent whenever the fragment back stack
 * holds entries, so it draws above newly added fragment views.
 */
package com.gallafen.developers.view

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager

class BackStackChangeListener(
    private val manager: FragmentManager,
    private val targetView: TextView
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        if (manager.backStackEntryCount >= 1) {
            val parent = targetView.parent as ViewGroup
            parent.removeView(targetView)
            parent.addView(targetView)
        }
    }
}
