/*
 * Handles a click on the first tab: animates the header back to its start state, moves the pager
 * to page 0, and reports the first group's name and image count to a parent fragment implementing
 * TabClickCallback.
 */
package com.gallafen.mall.picture

import android.view.View

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment

import com.gallafen.picture.api.ImagesItem
import com.gallafen.picture.api.TabClickCallback

internal class TransitionStartClickListener(val layout: MotionLayout, val function: (Int) -> Unit, val fragment: Fragment, val list: List<ImagesItem>) : View.OnClickListener {
    override fun onClick(v: View?) {
        layout.transitionToStart()
        function(0)
        (fragment.parentFragment as? TabClickCallback)?.onClick(list.first()?.name,list.first()?.images?.size)
    }
}
