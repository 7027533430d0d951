/*
 * Binds a GoodsListBean row the same way as GoodsListTagBinderOne: default SimpleItemBinder
 * binding first, then the "goodList" tag on the row's item view, under this class's own hook key.
 */
package com.gallafen.mall.goodslist3.list

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.component.hradapter.viewholder.SimpleItemBinder

class GoodsListTagBinderThree : SimpleItemBinder<GoodsListBean?>() {
    override fun onBind(holder: ItemViewHolder<GoodsListBean?>?) {
        val ipChange = `$ipChange`
        if (ipChange is IpChange && AndroidInstantRuntime.support(
                ipChange,
                "-1307766679"
            )
        ) {
            ipChange.`ipc$dispatch`(
                "-1307766679",
                arrayOf(
                    this,
                    holder
                )
            )
            return
        }
        super.onBind(holder)
        // The tag comes after super.onBind, so binding ends with this value on the view. A null
        // holder skips the tag without an error.
        holder?.itemView?.tag = "goodList"
    }

    companion object {
        /**
         * Hot-patch hook consulted at the start of each method.
         */
        @JvmField
        var `$ipChange`: IpChange? = null
    }
}
