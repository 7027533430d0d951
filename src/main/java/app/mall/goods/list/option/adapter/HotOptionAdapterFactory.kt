/*
 * Builds a RecyclerViewAdapter for GoodsHotOptionBean items whose holder factory registers one
 * view type, 0, which inflates item_hot_option into GoodsListHotOptionViewHolder.
 */
package app.mall.goods.list.option.adapter

import android.content.Context
import com.gallafen.mall.goodslist.bean.GoodsHotOptionBean
import com.gallafen.mall.goodslist.ui.list.GoodsListHotOptionViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolderFactory

/** Makes the adapter of the hot options strip: one GoodsListHotOptionViewHolder per option. */
object HotOptionAdapterFactory {
    @JvmStatic
    fun create(context: Context, listener: HotOptionItemListener): RecyclerViewAdapter<GoodsHotOptionBean> {
        val factory = ItemViewHolderFactory<GoodsHotOptionBean>(null)
        // The listener is registered with the type, so each holder made for type 0 gets this same
        // HotOptionItemListener.
        factory.add(0, com.gallafen.mall.R.layout.item_hot_option, GoodsListHotOptionViewHolder::class.java, listener)
        return RecyclerViewAdapter(context, factory)
    }
}
