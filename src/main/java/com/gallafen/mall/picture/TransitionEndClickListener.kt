/*
 * Handles a click on the second tab: animates the header to its end state, moves the pager to the
 * second group's first page (index equal to the first group's size), and reports that group's name
 * and image count to a TabClickCallback parent.
 */
package com.gallafen.mall.picture

import android.view.View

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment

import com.gallafen.picture.api.ImagesItem
import com.gallafen.picture.api.TabClickCallback

internal class TransitionEndClickListener(val layout: MotionLayout, val function: (Int) -> Unit, val size: Int, val fragment: Fragment, val list: List<ImagesItem>) : View.OnClickListener {
    override fun onClick(v: View?) {
        layout.transitionToEnd()
        function(size)
        (fragment.parentFragment as? TabClickCallback)?.onClick(list[1]?.name,list[1]?.images?.size)
    }
}
