/*
 * Binds a card that appears when a goods search returns few or no results. The card has a prompt
 * line on top and a grid of keyword chips below, and each chip is drawn by
 * GoodsEmptyLessKeywordHolder inside a nested RecyclerView. The first bind looks up a parent
 * listener and hands it to the chip holders through the item registry, so resets, removals and
 * chip clicks all reach that same listener. Before the chip list is set, each chip is stamped with
 * this card's position.
 */
package com.gallafen.mall.goodslist3.ui.list

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.goodslist3.bean.EmptyLessKeywordData
import com.gallafen.mall.goodslist3.bean.EmptyLessKeywordGroup
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.ui.CustomGridDecoration
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import com.gallafen.mall.res.ColorIds
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import app.mall.goods.list.ui.listener.EmptyLessKeywordListener
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.library.base.util.DensityUtils

class GoodsEmptyLessKeywordGroupHolder(itemView : View) : LogViewHolder<EmptyLessKeywordGroup>(itemView) {

    private var listener: EmptyLessKeywordListener? = null

    /**
     * The adapter is built on first access only, so the registry keeps whatever listener is set at
     * that moment; bindData resolves the listener before touching the adapter so the chips do not
     * get null.
     */
    private val adapter by lazy {
        val registry = ItemTypeRegistry<EmptyLessKeywordData>(object : ItemTypeRegistry.ItemTypeGetter<EmptyLessKeywordData> {
            // Every chip uses the same view type, 1, which matches the single registration below.
            override fun getItemType(list: List<EmptyLessKeywordData>, position: Int): Int {
                return 1
            }

        }).apply {
            register(1, GoodsEmptyLessKeywordHolder.itemLayoutRes, GoodsEmptyLessKeywordHolder::class.java, listener)
        }
        val adapter = RecyclerViewAdapter<EmptyLessKeywordData>(context, registry)
        itemView.findViewById<RecyclerView>(MenuViewIds.rvKeyword).adapter = adapter
        // The decoration is added inside the lazy block, so it runs once per holder; adding it on
        // each bind would stack decorations on a recycled card.
        itemView.findViewById<RecyclerView>(MenuViewIds.rvKeyword).addItemDecoration(CustomGridDecoration(3, DensityUtils.dpToPx(8.0f), DensityUtils.dpToPx(8.0f)))
        return@lazy adapter
    }

    override fun bindData(group: EmptyLessKeywordGroup?) {
        super.bindData(group)

        if (listener == null) {
            listener = getParentListener()
        }
        // A null group, or a null or false canRemove, falls through to the plain prompt text.
        if (group?.canRemove == true) {
            val spannable = SpannableStringBuilder()
            // The span offsets below are fixed numbers, so any change to this text needs both
            // setSpan calls updated to match.
            spannable.append("符合要求的商品较少，可删除筛选条件或" + "重置" + "筛选")
            val mReplyColor = ResourcesCompat.getColor(context.resources, ColorIds.color_main_1, null)
            val mReplyColorSpan = ForegroundColorSpan(mReplyColor)
            // Characters 18..22 are the clickable "重置筛选" part
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener?.let { l ->
                        l.onResetFilter(group?.emptyLessKeywordData ?: emptyList())
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // This keeps the span's link color but drops the underline that ClickableSpan
                    // draws by default.
                    ds.isUnderlineText = false
                }
            }, 18, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(mReplyColorSpan, 18, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            itemView.findViewById<TextView>(MenuViewIds.tvPrompt).movementMethod = LinkMovementMethod.getInstance()
            itemView.findViewById<TextView>(MenuViewIds.tvPrompt).setText(spannable)
        } else {
            itemView.findViewById<TextView>(MenuViewIds.tvPrompt).text = group?.prompt ?: "抱歉，没有符合条件的商品，试试换个词搜索"
        }

        group?.emptyLessKeywordData?.let { list ->
            list.forEach {
                // For example, a card at adapter position 5 marks every chip with cardPosition 5,
                // and the chip holders pass that value back in their callbacks.
                it.cardPosition = itemPosition
            }
            adapter.setAll(list)
        }

    }

    override fun onBind() {
        super.onBind()
        if (listener == null) {
            listener = getParentListener()
        }
        data?.let {
            listener?.onBindGroup(it, itemPosition)
        }

    }

    companion object {
        val itemLayoutRes = LayoutIds.item_empty_keywords
    }
}
