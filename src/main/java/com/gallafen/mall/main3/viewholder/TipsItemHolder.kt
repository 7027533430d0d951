/*
 * Renders one branding tip card with a title, an optional image sized by its aspect ratio, and a
 * click that opens the tip's target link. Both exposure and click go through reportBranding, which
 * builds a tracking event from the holder's one-based position and the tip's target URL. bindData
 * installs the click listener, so clicks can only be reported after data has been bound. onExposed
 * reports with the data the base class holds.
 */
package com.gallafen.mall.main3.viewholder

import android.view.View
import android.widget.TextView
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.common.imageloader.ImageLoadView
import com.gallafen.mall.main3.bean.TipsBean
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import app.tracking.SpmUtils as UrlSpmAppender
import core.app.module.home.R
import com.gallafen.mall.stat.StatTracker
import com.gallafen.mall.stat.StatTracker.StatEventBuilder as TrackingEvent
import com.r2.diablo.arch.component.navigation.Navigation as RouterNavigator

class TipsItemHolder(itemView: View) : LogViewHolder<TipsBean>(itemView) {

    override fun onExposed() {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-489719665")) {
            change!!.`ipc$dispatch`("-489719665", arrayOf<Any?>(this))
            return
        }
        super.onExposed()
        reportBranding(true, data)
    }

    override fun bindData(data: TipsBean?) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1165090708")) {
            change!!.`ipc$dispatch`("-1165090708", arrayOf<Any?>(this, data))
            return
        }
        super.bindData(data)
        data?.also {
            val tvContent = helper.getView<TextView>(R.id.tv_content)
            tvContent.text = data.title

            val ivImg = helper.getView<ImageLoadView>(R.id.iv_img)
            if (data.imgWidth != null && data.imgHeight != null) {
                // The ratio is height over width, and multiplying by 1.0 keeps the division
                // fractional: an image 300 wide and 150 high gives 0.5. The ratio is set only when
                // both sizes are present; otherwise the view keeps whatever ratio it already had.
                ivImg.setHeightRatio((data.imgHeight!! * 1.0 / data.imgWidth!!).toFloat())
            }
            data.imgUrl.let {
                // No load is started for a null or empty URL.
                if (it.isNullOrEmpty().not()) {
                    ImageLoader.loadImage(ivImg, it)
                }
            }
            // Each bind installs a new listener that replaces the previous one and captures this
            // bind's data, so a recycled holder opens the link of the tip it currently shows.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val clickChange = `$ipChange`
                    if (AndroidInstantRuntime.support(clickChange, "-1510848566")) {
                        clickChange!!.`ipc$dispatch`("-1510848566", arrayOf<Any?>(this, v))
                        return
                    }
                    val clickUrl = data.targetUrl
                    if (clickUrl.isNullOrEmpty().not()) {
                        // Before routing, an SPM value for the branding card with position "0" is
                        // appended to the target link. The click is reported below whether or not
                        // a link was present.
                        RouterNavigator.navigate(UrlSpmAppender.append(data.targetUrl,
                            StatTracker.buildSpm("brandingcard", "0"),
                        ), null)
                    }

                    reportBranding(false, data)
                }
            })
        }
    }

    // Reports an exposure (isExpo = true) or a click of the branding card
    private fun reportBranding(isExpo: Boolean, data: TipsBean) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-509896184")) {
            change!!.`ipc$dispatch`("-509896184", arrayOf<Any?>(this, isExpo, data))
            return
        }
        val trackEvent = TrackingEvent().apply {
            // Positions are reported one-based, so the item at index 0 is sent as "1" in both the
            // SPM value and the position field.
            setSpm(StatTracker.buildSpm("brandingcard", (itemPosition + 1).toString()))
            setPosition(itemPosition + 1)
            setTargetUrl(data.targetUrl)
        }
        // isExpo chooses between an exposure report and a click report, and the hash of the tip's
        // string form is passed along as the item's key.
        StatTracker.report(isExpo, trackEvent, data.toString().hashCode())
    }

    companion object {
        // Hot-patch hook: when set, calls are routed to the installed patch
        @Transient
        @JvmField
        var `$ipChange`: IpChange? = null

        private val layoutId = R.layout.main3_tips_item

        fun getLayoutId(): Int {
            val change = `$ipChange`
            return if (AndroidInstantRuntime.support(change, "437335452")) {
                change!!.`ipc$dispatch`("437335452", arrayOf<Any?>(this)) as Int
            } else {
                layoutId
            }
        }
    }
}
