/*
 * Serves as a refresh-layout footer that shows a Lottie loading animation while more data may
 * come, and an end text once the layout reports there is no more data. The noMoreData flag is the
 * shared state: setNoMoreData switches it and shows the end text, and attaching to a window shows
 * the loading animation only while the flag is false. Detaching cancels any running animation.
 */
package com.r2.diablo.live.livestream.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId
import com.scwang.smart.refresh.layout.api.RefreshFooter as LoadMoreFooter
import com.scwang.smart.refresh.layout.api.RefreshComponent as LoadMoreTrigger
import com.scwang.smart.refresh.layout.simple.SimpleComponent as BaseLoadMoreView

class VodLoadMoreView : BaseLoadMoreView, LoadMoreFooter, LoadMoreTrigger  {

    private var noMoreData = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(LayoutIds.live_stream_load_more_view, this)
        // The theme's Lottie path replaces the animation only when a theme config with a non-empty
        // path exists; otherwise the view keeps whatever the layout set.
        LiveAdapterManager.getInstance().themeConfig?.pageStateResource?.takeIf { it.loadingLottiePath.isNotEmpty() }?.let {
            findViewById<LottieAnimationView>(ResId.load_lottie).setAnimation(
                it.loadingLottiePath
            )
        }
    }

    fun showLoading() {
        findViewById<LottieAnimationView>(ResId.load_lottie)?.visibility = View.VISIBLE
        findViewById<TextView>(ResId.tv_load_end)?.visibility = View.GONE
        findViewById<LottieAnimationView>(ResId.load_lottie).playAnimation()
    }

    fun showEndText(tips: String?) {
        findViewById<LottieAnimationView>(ResId.load_lottie)?.visibility = View.GONE
        findViewById<TextView>(ResId.tv_load_end)?.visibility = View.VISIBLE
        findViewById<TextView>(ResId.tv_load_end).text = tips
        if (findViewById<LottieAnimationView>(ResId.load_lottie).isAnimating) {
            findViewById<LottieAnimationView>(ResId.load_lottie).cancelAnimation()
        }
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        // Only a change of the flag acts, so repeated calls with the same value do nothing.
        // Clearing the flag does not switch back to loading here; that happens on the next attach
        // or showLoading call.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData
            if (noMoreData) {
                showEndText("没有更多数据了")
            }
        }
        // Returns true on every call, whether or not the flag changed.
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!noMoreData) {
            showLoading()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (findViewById<LottieAnimationView>(ResId.load_lottie).isAnimating) {
            findViewById<LottieAnimationView>(ResId.load_lottie).cancelAnimation()
        }
    }
}
