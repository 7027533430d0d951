package com.gallafen.mall.live.viewholder

import android.view.View
import android.widget.TextView
import com.gallafen.base.uikit.widget.LogViewHolder
import com.mall.biz.live.R
import com.mall.biz.live.listener.ItemListener
import com.gallafen.mall.live.model.SuggestionItem as ArrowTextBean
/**
 * Exposure and click both report through the same listener, which provideListener supplies.
 */
class ArrowTextViewHolder(itemView: View) : LogViewHolder<ArrowTextBean>(itemView) {

    /**
     * Resolved once, on first use, then reused for every later bind.
     */
    private val listener: ItemListener<ArrowTextBean>? by lazy { provideListener() }

    override fun onExposed() {
        super.onExposed()
        // Reports the position within the binding adapter; the click below reports the absolute
        // position instead.
        listener?.onItemExposed(logKey(), logExtra(), bindingAdapterPosition)
    }

    override fun bind(data: ArrowTextBean?) {
        super.bind(data)
        // With null data the views and click handler keep whatever an earlier bind set.
        data?.let { bean ->
            itemView.findViewById<TextView>(R.id.tvText).text = bean.text

            itemView.setOnClickListener {
                listener?.onItemClick(
                    bean,
                    logExtra(),
                    absoluteAdapterPosition
                )
            }
        }
    }

    companion object {

        val layoutId = R.layout.holder_arrow_text
    }

}
