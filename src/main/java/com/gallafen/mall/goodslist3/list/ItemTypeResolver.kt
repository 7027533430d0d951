/*
 * Tells the adapter's item type registry which view type a row uses, by reading the itemType
 * stored on the HomeItem at that position.
 */
package com.gallafen.mall.goodslist3.list

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.hradapter.model.HomeItem

object ItemTypeResolver : ItemTypeRegistry.ItemTypeGetter<HomeItem<*>> {
    override fun getItemType(dataList: List<HomeItem<*>?>?, position: Int): Int {
        val ipChange = `$ipChange`
        // The list and the element at position must be non-null and position must be in range, or
        // the !! or the index throws. A hooked call's result is cast to Int.
        return (if (ipChange is IpChange && AndroidInstantRuntime.support(
                ipChange,
                "-2052174420"
            )
        ) {
            ipChange.`ipc$dispatch`(
                "-2052174420",
                arrayOf(
                    this,
                    dataList,
                    position
                )
            ) as Int
        } else dataList!![position]!!.itemType).toInt()
    }

    /**
     * Hot-patch hook consulted at the start of each method.
     */
    @JvmField
    var `$ipChange`: IpChange? = null
}
