/*
 * Binds one tip entry by setting its text on the decs view and loading its icon into the icon
 * view.
 */
package com.gallafen.mall.ui.dialog.publish

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder

import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.res.ResourceIds

class RolePublishTipsViewHolder(itemView: View) : ItemViewHolder<PopDescList>(itemView) {
    override fun b(t: PopDescList?) {
        super.b(t)
        // The nullable cast lets a missing decs view skip the assignment, while a null entry sets
        // its text to null.
        val decs = a_6().a(ResourceIds.decs) as TextView?
        decs?.text = t?.text
        val icon = a_6().a(ResourceIds.icon) as ImageView?
        ImageHelper.loadImage(icon, t?.icon)
    }
}
