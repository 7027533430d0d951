/*
 * Binds one recommendation card: a title, an "other" button and a nested goods list built from the
 * card's goodsList. The nested adapter is created on the first bind and reused afterwards. Each
 * child item carries this card's position and title, so GoodsRecommendItemHolder can report them
 * to the GoodsRecommendCardListener obtained from getListener().
 */
package com.gallafen.mall.goods.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.goods.R
import com.gallafen.mall.goods.api.GoodsRecommendCardListener
import com.gallafen.mall.goods.api.bean.GoodsRecommendCardData
import com.gallafen.mall.goods.model.GoodsRecommendItemData
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter

class GoodsRecommendCardHolder(itemView: View) : LogViewHolder<GoodsRecommendCardData>(itemView) {

    companion object {
        val cardLayoutId = R.layout.item_goods_recommend_card

        val tencentCardLayoutId = R.layout.item_goods_recommend_card_tencent
    }

    /**
     * Last non-null card bound; onExposed reports nothing until this is set.
     */
    private var data:GoodsRecommendCardData? = null

    private val listener by lazy { getListener() as GoodsRecommendCardListener? }

    /**
     * 二级Adapter
     */
    private var adapter: RecyclerViewAdapter<GoodsRecommendItemData>? = null

    private val adapterFactory by lazy {
        // every item of the card uses view type 0
        ItemTypeRegistry<GoodsRecommendItemData>(ItemTypeRegistry.ItemTypeGetter { _, _ -> 0 }).apply {
            register(0, GoodsRecommendItemHolder.itemLayoutId, GoodsRecommendItemHolder::class.java, listener)
        }
    }


    override fun onExposed() {
        super.onExposed()
        data?.let {
            (listener as GoodsRecommendCardListener?)?.onExposure(it, position())
        }
    }

    override fun bindData(data: GoodsRecommendCardData?) {
        super.bindData(data)
        // Created and attached to rvGoods once, even when data is null; later binds only replace
        // its items.
        if (adapter == null) {
            adapter = RecyclerViewAdapter(context, adapterFactory)
            itemView.findViewById<RecyclerView>(R.id.rvGoods).let {
                it.adapter = adapter
            }
        }
        // Null data leaves the previous title, click listener and items in place.
        data?:return
        this.data = data
        itemView.findViewById<TextView>(R.id.tvTitle).let {
            it.text = data.title
        }

        itemView.findViewById<TextView>(R.id.tvOther).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                listener?.otherItemClick(data, position())
            }
        })

        // A null goodsList clears items left over from a recycled card; a card at position 3 with
        // a null title gives each item cardPosition 3 and cardTitle "".
        adapter?.setAll(data.goodsList?.map { bean ->
            GoodsRecommendItemData(
                position(),
                data.title ?: "",
                bean
            )
        } ?: emptyList())
    }
}
