/*
 * Binds the confidence area: a header icon and title above a two-column grid of cards, where
 * BuyWithConfidenceTypeResolver picks each card's layout. The init block builds the type registry
 * and the adapter once per holder. Each bind then replaces the adapter's contents with the area's
 * list.
 */
package com.gallafen.mall.main3.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.main3.bean.BuyWithConfidence
import com.gallafen.mall.main3.bean.BuyWithConfidenceArea
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import shared.app.biz.main.R
import com.gallafen.common.imageloader.ImageHelper
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry

class BuyWithConfidenceViewHolder(itemView: View) : LogViewHolder<BuyWithConfidenceArea>(itemView) {

    private val headerIconView: ImageLoadView = itemView.findViewById(R.id.headerIconImageView)
    /**
     * Nullable, so a layout without headerTextView simply skips the title.
     */
    private val headerTitleView: TextView? = itemView.findViewById(R.id.headerTextView)

    private val cardAdapter: RecyclerViewAdapter<BuyWithConfidence>

    override fun bind(data: BuyWithConfidenceArea?) {
        super.bind(data)
        ImageHelper.loadImage(headerIconView, data?.headerIconUrl)
        headerTitleView?.text = data?.headerTitle
        // When the list is null, the grid keeps the cards from the previous bind.
        data?.list?.let {
            cardAdapter.clear()
            cardAdapter.setAll(it)
        }
    }

    init {
        val registry = ItemTypeRegistry(BuyWithConfidenceTypeResolver)
        // These type numbers must match what BuyWithConfidenceTypeResolver returns: 0 for the text
        // card and 1 for the icon card.
        registry.add(0, BuyWithConfidenceTextViewHolder.layoutId, BuyWithConfidenceTextViewHolder::class.java)
        registry.add(1, BuyWithConfidenceIconViewHolder.layoutRes, BuyWithConfidenceIconViewHolder::class.java)
        cardAdapter = RecyclerViewAdapter(context, registry)
        cardAdapter.setHasStableIds(true)

        val recyclerView = itemView.findViewById<RecyclerView>(R.id.cardRecyclerView)
        // Two columns, so the cards fill the grid in rows of two.
        recyclerView.layoutManager = GridLayoutManager(itemView.context, 2)
        recyclerView.adapter = cardAdapter
    }

    companion object {
        val layoutId: Int get() = R.layout.main3_page_item_buy_with_confidence_area
    }

}
