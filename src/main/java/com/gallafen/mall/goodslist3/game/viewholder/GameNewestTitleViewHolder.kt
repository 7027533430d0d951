/*
 * Shows a goods section's header row: the title text or an icon, a subtitle, and a refresh control
 * that appears only when the section has no selection id. On exposure it reports a tab show and a
 * refresh-button show. A refresh click spins the loading icon, asks TitleCallback to refresh,
 * reports a click, and stops the spin after 500 ms. The animator field is shared by bind, click,
 * the delayed stop and recycling, and each of these cancels the current spin.
 */
package com.gallafen.mall.goodslist3.game.viewholder

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import com.gallafen.mall.goodslist3.game.bean.GameRecStatClient
import com.gallafen.mall.goodslist3.game.bean.GoodsSectionDTO
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import shared.mall.goods.list.game.callback.TitleCallback

class GameNewestTitleViewHolder(itemView: View) : LogViewHolder<GoodsSectionDTO>(itemView) {
    private val cardChangeView: View
    private val loadingIcon: View
    /**
     * At most one spin runs at a time. It is replaced on each click and cancelled on rebind, on
     * recycle and by the delayed stop.
     */
    private var animator: ValueAnimator? = null
    /**
     * The last bound section, read by both stat reports and by the equality check in bindData.
     */
    private var section: GoodsSectionDTO? = null;

    companion object {
        val layoutId: Int = LayoutIds.game_rec_item_title
    }

    init {
        cardChangeView = itemView.findViewById<View>(MenuViewIds.game_card_change)
        loadingIcon = itemView.findViewById<View>(MenuViewIds.icon_loading)
    }

    /**
     * Both stat beans read section, so they carry null fields if exposure comes before any bind.
     */
    override fun onExposed() {
        super.onExposed()
        val spm = GameRecStatClient.getGoodListTabSpm()
        val bean = GameRecStatClient.GameRecStatBean()
        bean.spm = spm
        bean.title = section?.title
        bean.text = section?.subTitle
        bean.selectId = section?.selectionId
        bean.crowdLabelId = section?.davinciId
        GameRecStatClient.statShow(bean)
        // Exposure also counts as a show of the refresh button, reported with its own spm.
        reportRefreshStat(true)
    }

    fun reportRefreshStat(show: Boolean) {
        val spm = GameRecStatClient.getGoodListRefreshBtnSpm()
        val bean = GameRecStatClient.GameRecStatBean()
        bean.spm = spm
        bean.title = section?.title
        bean.text = section?.subTitle
        bean.selectId = section?.selectionId
        bean.crowdLabelId = section?.davinciId

        if (show) {
            GameRecStatClient.statShow(bean)
        } else {
            GameRecStatClient.statClick(bean)
        }
    }

    /**
     * Cancelling here keeps an infinite spin from running on a view that is being reused.
     */
    override fun onViewRecycled() {
        super.onViewRecycled()
        animator?.cancel()
    }

    override fun bindData(data: GoodsSectionDTO?) {
        super.bindData(data)

        // An equal section returns early, leaving the views, listener and any running spin as they
        // are; a first bind, with section null, always goes through.
        if (this.section != null && this.section == data) {
            return
        }

        this.section = data

        animator?.cancel()
        helper().setText(MenuViewIds.game_rec_newest_title, data?.title)
        // The title text and the icon are mutually exclusive: a non-null iconUrl hides the text
        // and shows the icon.
        helper().setVisible(MenuViewIds.game_rec_newest_title, data?.iconUrl == null)
        helper().setVisible(MenuViewIds.game_rec_newest_icon, data?.iconUrl != null)
        // The refresh control is visible only when selectionId is null or empty.
        helper().setVisible(MenuViewIds.game_card_change, TextUtils.isEmpty(data?.selectionId))
        helper().setText(MenuViewIds.game_rec_newest_content, data?.subTitle)
        if (data?.iconUrl != null) {
            ImageHelper.loadImage(helper().findView(MenuViewIds.game_rec_newest_icon) as ImageView, data.iconUrl, ImageHelper.options())
        }

        //刷新
        cardChangeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                animator?.cancel()
                // The spin runs from the current angle to 360 degrees less, so it continues from
                // where the last one stopped; for example, from -90 to -450.
                animator = ObjectAnimator.ofFloat(loadingIcon, "rotation", loadingIcon.rotation, loadingIcon.rotation - 360f)
                animator?.duration = 600
                // -1 equals ValueAnimator.INFINITE, so the spin repeats until it is cancelled.
                animator?.repeatCount = -1
                animator?.interpolator = AccelerateDecelerateInterpolator()
                animator?.start()

                //刷新数据
                val callback = callback() as TitleCallback?
                callback?.onRefresh()

                // 埋点
                reportRefreshStat(false)

                // The stop comes after 500 ms, before the 600 ms turn ends, and cancel leaves the
                // icon at that partial angle, which the next click starts from.
                cardChangeView.postDelayed(object : Runnable {
                    override fun run() {
                        animator?.cancel()
                    }
                }, 500)
            }
        })
    }
}
