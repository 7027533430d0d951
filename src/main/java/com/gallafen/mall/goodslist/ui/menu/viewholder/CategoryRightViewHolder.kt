/*
 * Binds one category row. It shows the name, sets the text's selected state from the item, and
 * shows the arrow only when the item has a url; otherwise the arrow is GONE and takes no space. A
 * click passes the item and its position to the registered listener, but only when that listener
 * is a CategoryClickListener.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.gallafen.mall.res.ViewIds
import com.gallafen.mall.goodslist.ui.menu.CategoryClickListener
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder

class CategoryRightViewHolder(itemView: View) : ItemViewHolder<GoodsCategoryBean>(itemView) {

    override fun bind(item: GoodsCategoryBean?) {
        super.bind(item)
        val textView = getHelper().getView<TextView>(ViewIds.textView)
        textView.text = item?.name
        textView.isSelected = item?.isSelected ?: false

        val ivArrow = getHelper().getView<View>(ViewIds.iv_arrow)
        ivArrow.visibility = if (TextUtils.isEmpty(item?.url)) View.GONE else View.VISIBLE

        helper.itemView.setOnClickListener {
            val listener = listener as? CategoryClickListener
            listener?.onItemClick(item, itemPosition)
        }
    }

}
