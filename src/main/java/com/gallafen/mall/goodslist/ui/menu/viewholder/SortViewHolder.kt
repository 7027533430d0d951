/*
 * Binds one sort option. It shows the name with its selected state, shows the image only on the
 * selected item, and hides the divider on the last row. Taps go to the listener when it is a
 * SortClickListener; MenuSortView implements that interface and uses it to move the selection.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder

import android.view.View
import android.widget.TextView
import com.gallafen.mall.res.ViewIds
import com.gallafen.mall.goodslist.ui.menu.viewholder.SortClickListener
import com.gallafen.mall.legacy.goodslist.bean.GoodsSortBean
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder

class SortViewHolder(itemView: View) : ItemViewHolder<GoodsSortBean>(itemView) {

    override fun bind(item: GoodsSortBean?) {
        super.bind(item)
        val textView = getHelper().getView<TextView>(ViewIds.text)
        textView.text = item?.name
        textView.isSelected = item?.isSelected ?: false

        val imageView = getHelper().getView<View>(ViewIds.image)
        // GONE means unselected rows reserve no space for the image.
        imageView.visibility = if (item?.isSelected == true) View.VISIBLE else View.GONE

        // The last item has no divider below it
        if (itemPosition == dataList.size - 1) {
            val divider = getHelper().getView<View>(ViewIds.divider)
            divider.visibility = View.GONE
        } else {
            // Visibility is set in both branches because a recycled holder keeps whatever its
            // previous bind set. A holder that was once last could otherwise keep a hidden divider
            // in a middle row.
            val divider = getHelper().getView<View>(ViewIds.divider)
            divider.visibility = View.VISIBLE
        }

        // The click listener is set again on each bind so that it reports this item and its
        // current position.
        helper.itemView.setOnClickListener {
            val listener = listener as? SortClickListener
            listener?.onSortClick(item, itemPosition)
        }
    }

}
