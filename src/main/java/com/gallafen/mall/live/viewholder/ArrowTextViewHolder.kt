/*
 * Binds one suggestion item into a row that shows its text, and passes exposure and click events
 * to the item listener taken from the base holder.
 */
package com.gallafen.mall.live.viewholder

import android.view.View
import android.widget.TextView
import com.gallafen.base.uikit.widget.LogViewHolder
import com.mall.biz.live.R
import com.gallafen.mall.live.listener.OnItemActionListener as ItemListener
import com.gallafen.mall.live.model.SuggestionItem as ArrowTextBean
class ArrowTextViewHolder(itemView: View) : LogViewHolder<ArrowTextBean>(itemView) {

    /**
     * The listener is resolved once, on first use. If none is set, exposure and clicks are
     * silently dropped.
     */
    private val listener: ItemListener<ArrowTextBean>? by lazy { getItemListener() as ItemListener<ArrowTextBean>? }

    override fun onExposed() {
        super.onExposed()
        listener?.onItemExposure(data, bindingAdapterPosition, itemViewType)
    }

    override fun bind(data: ArrowTextBean?) {
        super.bind(data)
        // A null item changes neither the text nor the click handler.
        data?.let { bean ->
            itemView.findViewById<TextView>(R.id.tvText).text = bean.text

            itemView.setOnClickListener {
                listener?.onItemClick(
                    bean,
                    absoluteAdapterPosition,
                    itemViewType
                )
            }
        }
    }

    companion object {

        val layoutId = R.layout.holder_arrow_text
    }

}
