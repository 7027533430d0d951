/*
 * Reacts to the result that the goods browser opened by clickPic hands back. When the returned
 * bundle carries a true pic_click flag, it calls gotoGoodsDetail on the callback it was built
 * with, passing the item and list position captured at construction. The $ipChange hook may take
 * the call first.
 */
package com.gallafen.mall.goodslist3.list

import android.os.Bundle
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.goods.api.bean.GoodsListBean
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle

class ClickPicResultListener(
    private val this_: ViewholderItemCallbackImpl,
    private val position: Int,
    private val extraBundle: ExtraBundle?,
    private val item: GoodsListBean?
) : IResultListener() {
        override fun onResult(bundle: Bundle?) {
            val ipChange = `$ipChange`
            if (ipChange is IpChange && AndroidInstantRuntime.support(
                    ipChange,
                    "-1521679651"
                )
            ) {
                ipChange.`ipc$dispatch`(
                    "-1521679651",
                    arrayOf(
                        this,
                        bundle
                    )
                )
                return
            }
            // A null bundle, a missing key or a false value all count as no click, since
            // getBoolean defaults to false, so no detail page opens.
            if (bundle != null && bundle.getBoolean("pic_click")) {
                this_.gotoGoodsDetail(item, position)
            }
        }

        companion object {
            /**
             * Hot-patch hook consulted at the start of each method.
             */
            @JvmField
            var `$ipChange`: IpChange? = null
        }
}
