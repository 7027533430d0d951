/*
 * Binds one multi-select lineup option: its name goes into a TextView, with long hyphenated names
 * broken onto new lines. Selection shows as the view's selected state plus bold text. A click on
 * the item view reports to a SelectionListener.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.gallafen.mall.goodslist3.bean.ConditionOptionNodeDTO
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.gallafen.mall.res.MenuViewIds

class LineupMultiSelectViewHolder(item: View) :
    ItemViewHolder<ConditionOptionNodeDTO>(item) {

    override fun b(bean: ConditionOptionNodeDTO?) {
        super.b(a_10())
        val tv = a_6().a(MenuViewIds.textView) as TextView
        // A null name counts as length 0 and takes the plain branch. For example, 'AB-CDEF' builds
        // 'AB-\nCDEF-\n'; the delete then drops the last hyphen, and trim removes the final
        // newline, giving 'AB-\nCDEF'.
        if (bean?.name?.length?:0 > 5 && bean?.name?.contains("-") == true) {
            var text:StringBuilder = StringBuilder()
            bean?.name?.split("-")?.forEach {
                text.append(it + "-\n")
            }
            if (text.length > 1) {
                text.delete(text.length-2,text.length-1)
            }
            tv.setText(text.toString().trim())
        } else {
            tv.setText(bean?.name?.trim().toString())
        }
        tv.isSelected = bean?.isSelected ?: false
        tv.setTypeface(Typeface.defaultFromStyle(if (bean?.isSelected == true) Typeface.BOLD else Typeface.NORMAL)) // 设置中粗体

        a_6().a().setOnClickListener {
            // A listener that is not a SelectionListener drops the click; a non-list a_8() is
            // passed on as null.
            val listener = listener as? SelectionListener
            listener?.onSelectionChanged(a_8() as? MutableList<ConditionOptionNodeDTO?>, a_9())
        }
    }

    interface SelectionListener {
        fun onSelectionChanged(menuItemDTO: MutableList<ConditionOptionNodeDTO?>?, position: Int)
    }
}
