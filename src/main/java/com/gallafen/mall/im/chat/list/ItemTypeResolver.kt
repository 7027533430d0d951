/*
 * Tells ItemTypeRegistry which item type to use for a list position by reading getItemType from
 * the HomeItem at that index. Being an object, one instance serves every registry that
 * ChatListItemFactory builds.
 */
package com.gallafen.mall.im.chat.list

import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.hradapter.model.HomeItem

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.im.viewmodel.MessageVo

object ItemTypeResolver : ItemTypeRegistry.ItemTypeGetter<HomeItem<MessageVo<*>>> {
    @JvmField
    @Transient
    var `$ipChange`: IpChange? = null

    override fun getItemType(list: MutableList<HomeItem<MessageVo<*>>>, position: Int): Int {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1422992845")) {
            return change!!.`ipc$dispatch`("-1422992845", *arrayOf<Any?>(this, list, position)) as Int
        }

        // position must be a valid index into list, since List.get throws
        // IndexOutOfBoundsException otherwise.
        val homeItem = list[position]
        return homeItem.getItemType()
    }
}
