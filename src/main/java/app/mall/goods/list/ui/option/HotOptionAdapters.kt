/*
 * Builds a RecyclerViewAdapter for GoodsHotOptionBean items through an ItemTypeRegistry that holds
 * one view type, 0, which inflates goods_list_3_item_hot_option into
 * GoodsList3HotOptionViewHolder.
 */
package app.mall.goods.list.ui.option

import android.content.Context
import com.gallafen.mall.goodslist3.bean.GoodsHotOptionBean
import com.gallafen.mall.goodslist3.ui.list.GoodsList3HotOptionViewHolder
import com.gallafen.mall.R
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

/** The adapter of a hot option row: one GoodsList3HotOptionViewHolder tag per option, telling listener. */
object HotOptionAdapters {
    @JvmStatic
    fun create(context: Context, listener: HotOptionListener): RecyclerViewAdapter<GoodsHotOptionBean> {
        val registry = ItemTypeRegistry<GoodsHotOptionBean>()
        // The listener is registered with the type, so each holder made for type 0 receives this
        // same HotOptionListener.
        registry.add(0, R.layout.goods_list_3_item_hot_option, GoodsList3HotOptionViewHolder::class.java, listener)
        return RecyclerViewAdapter(context, registry)
    }
}
