/*
 * Hosts the goods slice card in a layout inflated from the ViewStub and fades the whole container
 * in or out over 300 ms. onCreateView inflates the layout, then bindCard creates a
 * GoodsSliceCardFrame on the slice container and adds it as a component. showWithAnim and
 * hideWithAnim both go through animateSlice, which cancels any running animator first so that only
 * one fade runs at a time. At the start of a fade-in the container becomes visible and the card is
 * shown; at the end of a fade-out both are hidden.
 */
package com.r2.diablo.live.livestream.ui.goods

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.ViewStub
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId

/**
 * 商品切片容器，以透明度动画显示和隐藏
 */
class GoodsSliceFrame(context: Context, landscape: Boolean) : BaseLiveFrame(context, landscape) {
    private var stub: ViewStub? = null
    private var sliceContainer: FrameLayout? = null
    private var cardFrame: GoodsSliceCardFrame? = null

    override fun onCreateView(viewStub: ViewStub?) {
        viewStub?.let {
            it.layoutResource = LayoutIds.live_stream_frame_live_slice
            stub = it
            // mContainer must be set before bindCard, which looks up the slice container inside
            // it.
            mContainer = it.inflate()
            bindCard()
        }
    }

    private fun bindCard() {
        sliceContainer = mContainer?.findViewById(ResId.goods_slice_container)
        sliceContainer?.let {
            // The card receives the existing container through onCreateView2 rather than a stub,
            // and is kept in cardFrame so the fade listeners can show and hide it.
            val goodFrame = GoodsSliceCardFrame(mContext, mLandscape)
            goodFrame.onCreateView2(it)
            addComponent(goodFrame)
            cardFrame = goodFrame
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running fade so its listeners no longer change alpha or visibility after
        // destroy.
        cancelAnimator()
        cardFrame = null
    }

    private var animator: ValueAnimator? = null
    private fun cancelAnimator() {
        // Listeners are removed before cancel, because cancel would otherwise fire onAnimationEnd.
        // As a result, an interrupted fade-out never hides the container or the card.
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    private fun animateSlice(show: Boolean) {
        // A new fade always starts from the full range, not from the current alpha. Hiding halfway
        // through a show jumps alpha from about 0.5 back to 1 before fading out.
        cancelAnimator()
        animator = if (show) {
            ValueAnimator.ofFloat(0f, 1f)
        } else {
            ValueAnimator.ofFloat(1f, 0f)
        }
        with(animator!!) {
            interpolator = LinearInterpolator()
            duration = 300
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animator: ValueAnimator) {
                    val p: Float = animator.animatedValue as Float
                    // Alpha follows the animated value on every frame, going from 0 to 1 when
                    // showing and from 1 to 0 when hiding.
                    mContainer?.alpha = p
                }
            })
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    if (show) {
                        mContainer?.visible()
                        cardFrame?.show()
                    }
                }

                // Hiding happens only at the end, so the fade-out stays visible; a cancelled fade
                // never reaches this point.
                override fun onAnimationEnd(animation: Animator) {
                    if (!show) {
                        mContainer?.gone()
                        cardFrame?.hide()
                    }
                }
            })
            start()
        }
    }

    fun hideWithAnim() {
        Logger.log("GoodsSliceFrame hideWithAnim()=$mLandscape")
        animateSlice(false)
    }

    fun showWithAnim() {
        Logger.log("GoodsSliceFrame showWithAnim()=$mLandscape")
        animateSlice(true)
    }
}
