/*
 * Binds one BillContent row into a title, a formatted timestamp and a signed amount in 铜钱.
 * Subclasses supply getChangeType, which each bind calls to pick the sign and the color.
 */
package com.r2.diablo.live.livestream.ui.viewholder

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.live.livestream.R
import com.r2.diablo.live.livestream.entity.balance.BillContent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class BillDetailViewHolder(itemView:View): ItemViewHolder<BillContent>(itemView) {
    companion object{
        val layoutId = R.layout.live_stream_item_bill_detail
    }

    private val titleTextView:TextView = itemView.findViewById<TextView>(R.id.billTitleTextView)
    private val timeTextView: TextView = itemView.findViewById(R.id.billTimeTextView)
    private val changeTextView: TextView = itemView.findViewById(R.id.billChangeTextView)

    override fun onBindItemData(observerData:BillContent?) {
        super.onBindItemData(observerData)
        titleTextView.text = observerData?.changeNote
        // A new formatter is built on every bind. A null item or changeTime falls back to 0L, the
        // epoch start, shown in the device's default time zone.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        val format1 = format.format(Date(observerData?.changeTime?:0L))
        timeTextView.text = format1
        // Type 1 gives "+amount" in orange and type 2 gives "-amount" in grey. Any other return
        // value leaves changeTextView's text and color as they were before this bind.
        if (getChangeType() == 1){
            changeTextView.text = "+"+observerData?.amountChange+"铜钱"
            changeTextView.setTextColor(Color.parseColor("#F96432"))
        }
        if (getChangeType() == 2){
            changeTextView.text = "-"+observerData?.amountChange+"铜钱"
            changeTextView.setTextColor(Color.parseColor("#919499"))
        }
    }

    /** 1赚 2消**/
    abstract fun getChangeType(): Int


}
