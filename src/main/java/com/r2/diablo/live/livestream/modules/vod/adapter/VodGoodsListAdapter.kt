/*
 * Shows a list of goods cards, binding each LiveGoodsInfo together with the shared statistics
 * parameters to a VodGoodsCardHolder.
 */
package com.r2.diablo.live.livestream.modules.vod.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import lib.common.base.live.stream.vod.goods.model.VodGoodsStatParams as GoodsStatParams
import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo
import com.r2.diablo.live.livestream.modules.vod.viewholder.VodGoodsCardHolder

class VodGoodsListAdapter: RecyclerView.Adapter<VodGoodsCardHolder>() {

    private val goodsList = mutableListOf<LiveGoodsInfo>()
    /**
     * Null until setStatParams is called. Cards bound before then get null, and setting it later
     * does not rebind cards already on screen.
     */
    private var statParams: GoodsStatParams? = null

    /**
     * Copies the items into the adapter's own list, so later edits to data do not show up here. No
     * notify call is made, so the caller must refresh the view.
     */
    fun setGoodsList(data: MutableList<LiveGoodsInfo>) {
        goodsList.clear()
        goodsList.addAll(data)
    }

    fun setStatParams(goodsStatParams: GoodsStatParams) {
        this.statParams = goodsStatParams
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VodGoodsCardHolder {
        return VodGoodsCardHolder(
            LayoutInflater.from(parent.context).inflate(VodGoodsCardHolder.layoutId, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return goodsList.size
    }

    override fun onBindViewHolder(holder: VodGoodsCardHolder, position: Int) {
        holder.bindData(goodsList[position], statParams)
    }


}
