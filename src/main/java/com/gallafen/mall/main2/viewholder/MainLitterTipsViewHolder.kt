/*
 * Shows a one-line tip bar using only the first HomeTipsBean in the component's attrs list. It
 * shows the tip's icon, content and redirect title, and it reports exposure and clicks under the
 * page id built from "tips" and "0". A click opens redirectUrl with that page id appended and then
 * reports the click, which is the reverse of the game-zone entrance order.
 */
package com.gallafen.mall.main2.viewholder

import android.view.View
import android.widget.ImageView
import com.gallafen.mall.main2.bean.ComponentBean
import com.gallafen.mall.main2.bean.HomeTipsBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator
import com.gallafen.mall.res.ResIds
import com.gallafen.mall.res.ResLayouts
import com.gallafen.mall.stat.StatTracker
import app.tracking.SpmUtils as UrlSpmAppender
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
class MainLitterTipsViewHolder(itemView: View?): LogViewHolder<ComponentBean>(itemView) {
    override fun bindData(data: ComponentBean?) {
        super.bindData(data)
        // Null attrs or an empty list returns before any view or listener is touched, so the
        // holder keeps whatever it showed on an earlier bind.
        if (data?.attrs == null) {
            return
        }
        val tipsList = data!!.attrs as List<HomeTipsBean>
        if (tipsList.isEmpty())  {
            return
        }
        // Later tips in the list are ignored, which is why both events report position 0.
        val bean = tipsList!![0]
        ImageLoader.load(helper.getView(ResIds.mainIcon) as ImageView, bean.icon)
        helper.setText(ResIds.contentText, bean.content)
        helper.setText(ResIds.moreButton, bean.redirectTitle)
        helper.root.setOnClickListener(TipsClickListener(bean, data))
    }

    override fun onExposed() {
        super.onExposed()
        val component = data as ComponentBean
        val attrs = component.attrs as List<HomeTipsBean>?
        if (attrs.isNullOrEmpty()) {
            return
        }
        val bean = attrs.get(0)
        val pageId = StatTracker.buildSpm("tips", "0")
        // The second argument is the hash code of the component's string form, not of the builder.
        StatTracker.reportShow(
            StatTracker.StatEventBuilder().apply {
                setPageId(pageId)
                setContent(bean.content)
                setPosition(0)
                setTargetUrl(bean.redirectUrl)
                setTrack(component.track)
                setTaskId(component.taskId)
            },
            component.toString().hashCode()
        )
    }

    class TipsClickListener(private val tips: HomeTipsBean,
                                                    private val component: ComponentBean) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            val pageId = StatTracker.buildSpm("tips", "0")
            RouterNavigator.open(UrlSpmAppender.append(tips.redirectUrl, pageId), null)
            StatTracker.reportClick(
                StatTracker.StatEventBuilder().apply {
                    setPageId(pageId)
                    // The click carries redirectTitle as content, while exposure sends the tip's
                    // content text, so the two events for the same tip hold different text.
                    setContent(tips.redirectTitle)
                    setPosition(0)
                    setTargetUrl(tips.redirectUrl)
                    setTrack(component.track)
                    setTaskId(component.taskId)
                }
            )
        }

    }

    companion object {
        val layoutId = ResLayouts.main2_main_litter_tips
    }
}
