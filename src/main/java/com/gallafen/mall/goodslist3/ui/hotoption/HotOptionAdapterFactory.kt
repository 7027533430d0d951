/*
 * Wraps the row adapter from HotOptionAdapters in a bridge that forwards its click and expose
 * callbacks to a HotOptionItemListener, with option and position passed unchanged. Each create
 * call builds a new adapter and a new bridge.
 */
package com.gallafen.mall.goodslist3.ui.hotoption

import android.content.Context
import app.mall.goods.list.ui.option.HotOptionAdapters
import com.gallafen.mall.goodslist3.bean.GoodsHotOptionBean
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import app.mall.goods.list.ui.option.HotOptionListener as RowOptionListener

/** The hot option row's adapter (HotOptionAdapters) telling an item listener of taps and showings. */
object HotOptionAdapterFactory {
    /**
     * JvmStatic lets Java callers reach create directly on the class.
     */
    @JvmStatic
    fun create(context: Context, listener: HotOptionItemListener): RecyclerViewAdapter<GoodsHotOptionBean> =
        HotOptionAdapters.create(context, object : RowOptionListener {
            override fun onItemClick(option: GoodsHotOptionBean?, position: Int) = listener.onItemClick(option, position)

            // The row's expose callback is reported as onItemShow.
            override fun onItemExpose(option: GoodsHotOptionBean?, position: Int) = listener.onItemShow(option, position)
        })
}
