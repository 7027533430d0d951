/*
 * Renders the home bottom floating banner from a HomeBottomConfig and runs its countdown subtitle.
 * showBanner first loads the background bitmap. Only after it loads does the view become visible,
 * take the bitmap as background and have bindViews fill the icon, text, subtitle and buttons; a
 * failed load hides it instead. When a countdown end time is present, updateCountdown rewrites the
 * subtitle once a second through countdownTicker and removes the banner when time runs out.
 * Closing detaches the view and stores the close time under HomeFloatAdManager's storage key,
 * which the manager later reads to limit how often the banner reappears; show, click and close
 * each send a statistics event.
 */
package com.gallafen.mall.main.view

import com.r2.diablo.arch.component.imageloader.LoadImageCallback

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gallafen.common.stat.BizLogPage
import com.gallafen.common.stat.BizLogBuilder as MallStat
import com.gallafen.mall.main.R
import com.gallafen.mall.main.bean.BtnStyle
import com.gallafen.mall.main.bean.HomeBottomConfig
import com.gallafen.mall.main.bean.TextStyle
import com.r2.diablo.live.base.ktutils.parseColor
import com.gallafen.mall.main.utils.HomeFloatAdManager
import com.gallafen.mall.PageRouter as PageRouterMapping
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView
import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder

import com.gallafen.common.imageloader.ImageHelper as ImageUtils
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

class HomeBottomFloatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * End time in epoch milliseconds of the active countdown; -1 means none was set, which
     * restartCountdown checks before ticking.
     */
    private var countdownEndTime: Long = -1L
    /**
     * Subtitle text used as the String.format pattern on each tick, with the formatted remaining
     * time as its only argument.
     */
    private var countdownFormat: String = ""
    /**
     * A single Runnable instance, so removeCallbacks in cancelCountdown can find and drop the
     * pending tick.
     */
    private val countdownTicker = Runnable { updateCountdown() }

    /**
     * Set by the host; its page name fills the middle of each statistics spm, with "unknown" when
     * it is null.
     */
    var bizLogPage: BizLogPage? = null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        inflate(context, R.layout.layout_home_bottom_float_view, this)
    }

    /**
     * Stops ticking first, so no queued tick runs after removal, then detaches the view with id
     * homeBottomFloatView from its parent; with no ViewGroup parent, nothing is removed.
     */
    private fun removeSelf() {

        cancelCountdown()

        val topView =
            findViewById<HomeBottomFloatView>(R.id.homeBottomFloatView)
        val parent = topView.parent as? ViewGroup
        parent?.removeView(findViewById(R.id.homeBottomFloatView))
    }

    private fun updateCountdown() {
        // Example: with 9,000 ms left, the subtitle shows the format filled with "09秒" and the
        // next tick is posted a second later; at zero or below, the banner removes itself and
        // stops rescheduling.
        val remaining = countdownEndTime - System.currentTimeMillis()
        if (remaining <= 0) {
            removeSelf()
            return
        }
        val subtitle = findViewById<TextView>(R.id.floatSubtitle)
        subtitle.text = String.format(countdownFormat, formatRemaining(remaining))
        // Re-posting itself each second keeps the ticker alive; cancelCountdown breaks the chain
        // by removing this pending callback.
        postDelayed(countdownTicker, 1000L)
    }

    fun showBanner(config: HomeBottomConfig) {

        // The banner keeps its prior visibility until the background load finishes.
        ImageLoader.loadBitmap(config.backgroundUrl, object : LoadImageCallback.SimpleLoadImageCallback() {
            override fun onLoadingComplete(url: String?, bitmap: Bitmap?) {
                val topView =
                    findViewById<LinearLayout>(R.id.homeBottomFloatView)
                topView.visibility = VISIBLE
                findViewById<LinearLayout>(R.id.floatBg)
                    .background = BitmapDrawable(
                    findViewById<LinearLayout>(R.id.floatBg).resources,
                    bitmap
                )
                // Binding runs only after a successful background load, so the icon, texts,
                // buttons and the show statistic all wait on it.
                bindViews(config)
            }

            // A failed background load hides the whole banner rather than showing it without a
            // background.
            override fun onLoadingFailed(url: String?, e: Throwable?) {
                val topView =
                    findViewById<LinearLayout>(R.id.homeBottomFloatView)
                topView.visibility = GONE
            }
        })

    }


    /**
     * Each section is applied only when its part of the config is present; a null subtitle, jump
     * or close style leaves that child's current visibility and content untouched.
     */
    private fun bindViews(config: HomeBottomConfig) {
        // Icon
        if (config.iconUrl.isNullOrEmpty()) {
            val topView =
                findViewById<ImageView>(R.id.floatPopupIcon)
            topView.visibility = GONE
        } else {
            val topView =
                findViewById<ImageView>(R.id.floatPopupIcon)
            topView.visibility = VISIBLE
            ImageUtils.loadImage(
                findViewById<AGImageView>(R.id.floatPopupIcon),
                config.iconUrl
            )

        }


        // Content
        config.content?.let {
            findViewById<TextView>(R.id.floatContent).text = it.text
            findViewById<TextView>(R.id.floatContent)
                .setTextColor(parseColor(it.color))
        }

        // Subtitle
        config.subtitle?.let { style ->
            if (style.display) {
                val topView =
                    findViewById<TextView>(R.id.floatSubtitle)
                topView.visibility = VISIBLE
                // Visible subtitles go through bindSubtitle, which either starts the countdown or
                // shows static text.
                bindSubtitle(config, style)
            } else {
                val topView =
                    findViewById<TextView>(R.id.floatSubtitle)
                topView.visibility = GONE
            }
        }

        // 跳转按钮
        config.jumpButton?.let { style ->
            if (style.display) {
                val topView =
                    findViewById<ImageView>(R.id.floatJumpBtn)
                topView.visibility = VISIBLE
                ImageUtils.loadImage(
                    findViewById<AGImageView>(R.id.floatJumpBtn),
                    style.imageUrl
                )
                // The listener goes on the whole banner, not just the jump button, so a tap
                // anywhere on it opens the link; the close button handles its own clicks.
                findViewById<HomeBottomFloatView>(R.id.homeBottomFloatView)
                    .setOnClickListener(JumpClickListener(style, this@HomeBottomFloatView, config))
            } else {
                val topView =
                    findViewById<ImageView>(R.id.floatJumpBtn)
                topView.visibility = GONE
            }
        }

        // close button
        config.closeButton?.let { style ->
            if (style.display) {
                val topView =
                    findViewById<ImageView>(R.id.floatCloseBtn)
                topView.visibility = VISIBLE
                ImageUtils.loadImage(
                    findViewById<AGImageView>(R.id.floatCloseBtn),
                    style.imageUrl
                )
            } else {
                val topView =
                    findViewById<ImageView>(R.id.floatCloseBtn)
                topView.visibility = GONE
            }
        }


        // 关闭按钮事件
        findViewById<AGImageView>(R.id.floatCloseBtn)
            .setOnClickListener { _ ->

                // 从视图层级中移除自身
                removeSelf()

                // 计算当前时间戳并存储
                val storageKey =
                    HomeFloatAdManager.PopupKeys.buildStorageKey(config.id!!)
                // This timestamp is what HomeFloatAdManager.isEligible reads back to apply
                // displayFrequency; only closing writes it, and a jump click does not.
                val currentTime = System.currentTimeMillis()
                EnvironmentSettings.getInstance().keyValueStorage
                    .put(storageKey, currentTime)

                // 统计
                val stat = MallStat.makeClick("close")
                // All statistics share the spm pattern gcmall.<page
                // name>.bottom_activity_tipsbanner.0 and carry the config id and jump URL; this
                // one records the close.
                stat.setSpm("gcmall.${bizLogPage?.bizLogPageName ?: "unknown"}.bottom_activity_tipsbanner.0", bizLogPage)
                stat.put("id", config.id)
                stat.put("url", config.jumpButton?.jumpUrl)
                stat.commit()

            }

        // 曝光统计
        val stat = MallStat.makeShow("show")
        // The exposure event is sent on every bindViews call, which means once per successful
        // showBanner.
        stat.setSpm("gcmall.${bizLogPage?.bizLogPageName ?: "unknown"}.bottom_activity_tipsbanner.0", bizLogPage)
        stat.put("id", config.id)
        stat.put("url", config.jumpButton?.jumpUrl)
        stat.commit()
    }

    /**
     * Holds the style, view and config so a click can open the link, log it and then remove the
     * banner.
     */
    private class JumpClickListener(
        private val style: BtnStyle,
        private val view: HomeBottomFloatView,
        private val config: HomeBottomConfig
    ) :
        OnClickListener {
        override fun onClick(v: View) {
            // 跳转到按钮配置的链接
            val action = PageRouterMapping.BROWSER.toAction()
            val bundleBuilder = BundleBuilder()
            bundleBuilder.putString("url", style.jumpUrl)
            action.putParams(bundleBuilder.create()).jumpTo()

            // 统计
            val stat = MallStat.makeClick("click")
            stat.setSpm("gcmall.${view.bizLogPage?.bizLogPageName ?: "unknown"}.bottom_activity_tipsbanner.0", view.bizLogPage)
            stat.put("id", config.id)
            stat.put("url", style.jumpUrl)
            stat.commit()

            // Removal comes last, after navigation and logging, and stores no close time.
            view.removeSelf()

        }
    }

    private fun bindSubtitle(config: HomeBottomConfig, style: TextStyle) {
        // With a countdown, the first tick runs at once, so the subtitle is filled immediately
        // rather than after one second; without one, the subtitle text is shown as it is.
        if (config.countdown != null) {
            countdownEndTime = config.countdown!!
            countdownFormat = style.text
            updateCountdown()
        } else {
            findViewById<TextView>(R.id.floatSubtitle).text = style.text
        }
        findViewById<TextView>(R.id.floatSubtitle)
            .setTextColor(parseColor(style.color))
    }

    fun cancelCountdown() {
        removeCallbacks(countdownTicker)
    }

    /**
     * 将毫秒数格式化为中文时长，如 1小时20分30秒、20分30秒、30秒
     */
    private fun formatRemaining(millis: Long): String {
        // Whole seconds are truncated: 4,830,500 ms becomes 4,830 s, which gives 1小时, then the
        // remaining 1,230 s gives 20分, then 30秒, for "1小时20分30秒".
        val totalSeconds = millis / 1000
        val builder = StringBuilder()
        var remainder = totalSeconds

        // Hours appear only from 3,600 s and are unpadded; minutes and seconds are padded to two
        // digits, so 65 s yields "01分05秒".
        if (remainder >= 3600) {
            val hours = remainder / 3600
            builder.append(String.format("%d小时", hours))
            remainder %= 3600
        }
        if (remainder >= 60) {
            val minutes = remainder / 60
            builder.append(String.format("%02d分", minutes))
            remainder %= 60
        }
        builder.append(String.format("%02d秒", remainder))
        return builder.toString()
    }

    fun restartCountdown() {
        // Does nothing until bindSubtitle has set an end time; if that time has already passed,
        // updateCountdown removes the banner.
        if (countdownEndTime <= 0) return
        updateCountdown()
    }

}
