/*
 * Renders one hot option chip: its label, an optional icon and background image for styled
 * options, and a background drawable and text colour that depend on the type and the selection.
 * Only options of type 3 that have a tagStyle get the styled path, and every other case, including
 * a null option, gets the plain style. The selection block runs last, so it decides the final
 * background of clRoot. Clicks and exposures go to a HotOptionListener, when the value from c() is
 * one.
 */
package com.gallafen.mall.goodslist3.ui.list

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.goodslist3.bean.GoodsHotOptionBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.res.DrawableIds
import com.gallafen.mall.res.MenuViewIds
import app.mall.goods.list.ui.option.HotOptionListener

class GoodsList3HotOptionViewHolder(itemView: View) :
    LogViewHolder<GoodsHotOptionBean>(itemView) {

    override fun onBindData(option: GoodsHotOptionBean?) {
        super.onBindData(option)
        val tag = helper.a<TextView>(MenuViewIds.textView)
        // Uses getDisplayName() and falls back to name; a null option leaves the text null.
        tag.text = option?.let { it.getDisplayName() ?: it.name }


        if (option != null && option.type == 3 && option.tagStyle != null) {
            itemView.findViewById<ImageLoadView>(MenuViewIds.ivIcon).also {
                it.visibility = View.GONE
            }
            // Hidden first, so that a recycled holder shows a background image only when this
            // option has a backgroundUrl.
            itemView.findViewById<ImageLoadView>(MenuViewIds.ivBackground).visibility = View.GONE
            option.tagStyle?.backgroundUrl?.let {
                itemView.findViewById<ImageLoadView>(MenuViewIds.ivBackground).also {
                    it.visibility = View.VISIBLE
                }

                ImageHelper.loadImage(itemView.findViewById<ImageLoadView>(MenuViewIds.ivBackground), it)
            }

            // TextUtils.isEmpty treats null and "" alike, so in both cases the icon stays hidden
            // from the step above.
            if (!TextUtils.isEmpty(option.tagStyle?.frontA)) {
                itemView.findViewById<ImageLoadView>(MenuViewIds.ivIcon).also {
                    it.visibility = View.VISIBLE
                }

                ImageHelper.loadImage(
                    itemView.findViewById<ImageLoadView>(MenuViewIds.ivIcon),
                    option.tagStyle?.frontA
                )

            }
        } else {
            itemView.findViewById<ImageLoadView>(MenuViewIds.ivIcon).also {
                it.visibility = View.GONE
            }
            itemView.findViewById<ConstraintLayout>(MenuViewIds.clRoot)
                .setBackgroundResource(DrawableIds.bg_hot_option_tag_normal)
            itemView.findViewById<ImageLoadView>(MenuViewIds.ivBackground).also {
                it.visibility = View.GONE
            }
        }



        // This block overrides the background set above: a selected type 3 chip gets the stroke
        // drawable, and an unselected type 3 chip has its background cleared with resource 0.
        if (option != null && option.isSelected()) {
            if (option.type == 3) {
                itemView.findViewById<ConstraintLayout>(MenuViewIds.clRoot)
                    .setBackgroundResource(DrawableIds.storke_hot_option_tag_selected)
                itemView.findViewById<TextView>(MenuViewIds.textView).setTextColor(Color.parseColor("#C67D35"))
            } else {
                itemView.findViewById<ConstraintLayout>(MenuViewIds.clRoot)
                    .setBackgroundResource(DrawableIds.bg_hot_option3_tag_selected)
                itemView.findViewById<TextView>(MenuViewIds.textView).setTextColor(Color.parseColor("#FF9900"))
            }
        } else {
            if (option != null && option.type == 3) {
                itemView.findViewById<ConstraintLayout>(MenuViewIds.clRoot).setBackgroundResource(0)
            } else {
                itemView.findViewById<ConstraintLayout>(MenuViewIds.clRoot)
                    .setBackgroundResource(DrawableIds.bg_hot_option_tag_normal)
            }
            itemView.findViewById<TextView>(MenuViewIds.textView).setTextColor(Color.parseColor("#5F6166"))
        }

        // The click reports the option captured in this bind together with the value from a_9().
        helper.a().setOnClickListener {
            (c() as HotOptionListener?)?.onItemClick(option, a_9())
        }
    }

    /**
     * Exposure reports a_10() rather than the option captured in onBindData, and passes a_9() as
     * the position argument.
     */
    override fun onExposed() {
        super.onExposed()

        (c() as HotOptionListener?)?.onItemExpose(a_10(), a_9())
    }
}
