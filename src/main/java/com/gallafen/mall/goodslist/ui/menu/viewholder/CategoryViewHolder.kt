/*
 * Binds a category row whose selection shows in three ways: the text's selected state, the parent
 * container's selected state, and a marker view that is visible only for the selected item. The
 * arrow depends on whether the item has a url, and clicks go to the listener only when it is a
 * CategoryClickListener.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.gallafen.mall.res.ViewIds
import com.gallafen.mall.goodslist.ui.menu.CategoryClickListener
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder

class CategoryViewHolder(itemView: View) : ItemViewHolder<GoodsCategoryBean>(itemView) {

    override fun bind(item: GoodsCategoryBean?) {
        super.bind(item)
        val textView = getHelper().getView<TextView>(ViewIds.textView)
        textView.text = item?.name
        textView.isSelected = item?.isSelected ?: false

        val parent = getHelper().getView<View>(ViewIds.parent)
        parent.isSelected = item?.isSelected ?: false

        val view = getHelper().getView<View>(ViewIds.view_select)
        // INVISIBLE keeps the marker's space reserved, so selected and unselected rows lay out the
        // same way.
        view.visibility = if (item?.isSelected == true) View.VISIBLE else View.INVISIBLE

        val ivArrow = getHelper().getView<View>(ViewIds.iv_arrow)
        // Unlike the right-hand variant, a missing url hides the arrow without collapsing its
        // space.
        ivArrow.visibility = if (TextUtils.isEmpty(item?.url)) View.INVISIBLE else View.VISIBLE

        helper.itemView.setOnClickListener {
            val listener = listener as? CategoryClickListener
            // The item and position are captured at bind time, so the listener receives whatever
            // this holder was last bound to.
            listener?.onItemClick(item, itemPosition)
        }
    }

}
