/*
 * Handles a click on the single-group label by sending the pager to page 0, then reporting the
 * group's name and total image count to a parent fragment that implements TabClickCallback.
 */
package com.gallafen.mall.picture

import android.view.View

import androidx.fragment.app.Fragment

import com.gallafen.picture.api.ImagesItem
import com.gallafen.picture.api.TabClickCallback

internal class FirstTabClickListener(val function: (Int) -> Unit, val fragment: Fragment, val list: List<ImagesItem>, val size: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        function(0)
        (fragment.parentFragment as? TabClickCallback)?.onClick(list.first().name,size)
    }
}
