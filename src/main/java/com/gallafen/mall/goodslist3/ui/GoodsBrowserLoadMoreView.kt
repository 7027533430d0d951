/*
 * A footer for the smart refresh layout that inflates its own layout at construction and then
 * shows one of two states: a playing Lottie loading animation or an end-of-list text. The noMore
 * flag, set through setNoMoreData, decides which state it shows. While noMore is false, attaching
 * to a window switches to the loading state and starts playback. Once noMore turns true, the
 * animation is hidden and stopped and the end text is shown. Detaching from the window cancels any
 * running animation.
 */
package com.gallafen.mall.goodslist3.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.MenuViewIds
import com.airbnb.lottie.LottieAnimationView
import com.scwang.smart.refresh.layout.api.RefreshComponent
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class GoodsBrowserLoadMoreView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SimpleComponent(context, attrs, defStyleAttr), RefreshFooter, RefreshComponent {
    /**
     * Only setNoMoreData changes this flag; while it is true, reattaching does not bring the
     * loading state back.
     */
    private var noMore = false
    init {
        LayoutInflater.from(getContext()).inflate(LayoutIds.goodslist_load_more_view, this)
    }

    fun showLoading() {
        findViewById<LottieAnimationView>(MenuViewIds.load_lottie)?.visibility = View.VISIBLE
        findViewById<TextView>(MenuViewIds.tv_load_end)?.visibility = View.GONE
        findViewById<LottieAnimationView>(MenuViewIds.load_lottie).playAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!noMore) {
            showLoading()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Playback is cancelled only when the animation is actually running.
        if (findViewById<LottieAnimationView>(MenuViewIds.load_lottie).isAnimating) {
            findViewById<LottieAnimationView>(MenuViewIds.load_lottie).cancelAnimation()
        }
    }

    fun showEndText(s: String?) {
        findViewById<LottieAnimationView>(MenuViewIds.load_lottie)?.visibility = View.GONE
        findViewById<TextView>(MenuViewIds.tv_load_end)?.visibility = View.VISIBLE
        findViewById<TextView>(MenuViewIds.tv_load_end).text = s
        if (findViewById<LottieAnimationView>(MenuViewIds.load_lottie).isAnimating) {
            findViewById<LottieAnimationView>(MenuViewIds.load_lottie).cancelAnimation()
        }
    }

    override fun setNoMoreData(noMore: Boolean): Boolean {
        // Only a change of value has an effect. Turning the flag back to false does not hide the
        // end text; the loading state returns only when showLoading runs again, for example on the
        // next attach.
        if (this.noMore != noMore) {
            this.noMore = noMore
            if (noMore) {
                showEndText("没有更多数据了")
            }
        }
        // Always reports true, whether or not the flag changed.
        return true
    }
}
