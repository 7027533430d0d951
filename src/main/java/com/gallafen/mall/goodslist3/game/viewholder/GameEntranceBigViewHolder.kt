/*
 * Renders up to five equal-width entrance tiles in one row from a list of delivered entries, and
 * reports a show or click event for each tile. bindData casts the untyped payload and hands it to
 * bindEntries. bindEntries clears the container and builds each tile through createItemView.
 * onExposed reports shows for the same first five entries. A tile click appends an spm parameter
 * to the entry's target URL, opens it and reports the click. Show and click events use 1-based
 * positions.
 */
package com.gallafen.mall.goodslist3.game.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gallafen.mall.goodslist3.game.bean.DeliverItem
import com.gallafen.mall.goodslist3.game.bean.GameRecStatClient
import com.gallafen.mall.goodslist3.game.bean.KingKongAreaDTO
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.url.UrlHelper
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.res.DrawableIds
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import com.r2.diablo.arch.component.navigation.Navigation as Router

class GameEntranceBigViewHolder(itemView: View) : LogViewHolder<Any>(itemView) {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(getContext())

    companion object {
        val layoutId: Int = LayoutIds.game_rec_item_entrance_big
    }

    override fun bindData(item: Any?) {

        // The payload is untyped, so it is cast to the entry list here; a null payload passes
        // through, and bindEntries then does nothing.
        item as List<DeliverItem<KingKongAreaDTO>>?
        bindEntries(item)
    }

    override fun onExposed() {
        super.onExposed()

        (item() as List<DeliverItem<KingKongAreaDTO>>?)?.let { list ->
            list.take(5).forEachIndexed { i, deliverItem ->
                reportStat(true, deliverItem.data, i)
            }
        }
    }

    fun bindEntries(item: List<DeliverItem<KingKongAreaDTO>>?) {
        // bindData does not call super itself, so the list is passed to the base bind here.
        super.bindData(item)
        item?.let {
            val layout = helper().findView(MenuViewIds.layout_container) as LinearLayout?
            layout?.let {
                // The holder is reused across binds, so old tiles must be removed or each rebind
                // would add another set.
                it.removeAllViews()

                // Zero width with weight 1 splits the row evenly; for example, three entries each
                // take a third of the width.
                val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
                params.weight = 1f

                // At most five entries are shown
                val count = if (item.size <= 5) item.size else 5
                for (i in 0 until count) {
                    val view = createItemView(item[i].data, i)

                    it.addView(view, params)
                }
            }
        }
    }

    private fun reportStat(show: Boolean, dto: KingKongAreaDTO, position: Int){
        val bean = GameRecStatClient.GameRecStatBean()

        // The position is 0-based, but the spm and reported position are 1-based, so the first
        // tile reports 1.
        bean.spm = GameRecStatClient.getKingSpm((position + 1).toString())
        bean.btnName = dto.title
        bean.position = position + 1
        bean.targetUrl = dto.targetUrl

        if (show) {
            GameRecStatClient.statShow(bean)
        } else {
            GameRecStatClient.statClick(bean)
        }
    }
    private fun createItemView(dto: KingKongAreaDTO, position: Int): View {
        // The tile is inflated with no parent; its layout params come from addView in bindEntries.
        val view: View =
            layoutInflater.inflate(LayoutIds.game_rec_entrance_big_item_view, null)

        val tvIconName = view.findViewById<TextView>(MenuViewIds.tv_icon_name)
        val ivIcon = view.findViewById<ImageView>(MenuViewIds.iv_icon)
        val tvNotice = view.findViewById<TextView>(MenuViewIds.tv_notice)

        // The corner badge is shown only for non-empty text; GONE keeps an absent badge from
        // taking space.
        if (!TextUtils.isEmpty(dto.corner)) {
            tvNotice.visibility = View.VISIBLE
            tvNotice.text = dto.corner
        } else {
            tvNotice.visibility = View.GONE
        }

        tvIconName.text = dto.title

        ImageHelper.loadImage(ivIcon, dto.imgUrl, ImageHelper.options().placeholder(DrawableIds.common_image_placeholder))

        // The entry is stored in the tag so the click listener reads it back from the clicked
        // view.
        view.tag = dto
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (v.tag != null) {
                    val dto = v.tag as KingKongAreaDTO

                    val spm = GameRecStatClient.getKingSpm((position + 1).toString())
                    // If targetUrl is null, url stays null and Router.open receives null.
                    val url = dto.targetUrl?.let { UrlHelper.appendParam(it, true,"spm", spm) }

                    Router.open(url, null)
                    reportStat(false, dto, position)
                }
            }
        })

        return view
    }
}
