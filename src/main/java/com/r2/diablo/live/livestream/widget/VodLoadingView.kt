/*
 * Shows a full-size white view that pulses while something loads. init adds the view hidden.
 * startAnimation makes it visible and loops a horizontal stretch combined with a fade, while
 * stopAnimation cancels the loop and hides it again. Detaching from the window calls
 * stopAnimation.
 */
package com.r2.diablo.live.livestream.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout

import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.visible

class VodLoadingView : FrameLayout {

    private var loadingView: View? = null
    private var animationSet: AnimationSet? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    fun init(context: Context) {
        loadingView = View(context)
        loadingView?.setBackgroundColor(Color.WHITE)
        addView(loadingView, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        loadingView?.gone()
    }

    fun startAnimation() {
        // A set left from an earlier call is cancelled before a new one is built, so repeated
        // calls start the loop over.
        if (animationSet != null) {
            animationSet?.cancel()
        }
        loadingView?.visible()

        // Width scales from 20% to full while height stays at 1.0, both pivoting on the view's
        // centre, so the white block grows outward from the middle.
        val sa = ScaleAnimation(
            0.2f,
            1.0f,
            1.0f,
            1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )

        val alpha = AlphaAnimation(
            1.0f,
            0.2f
        )

        // A repeatCount of -1 is Animation.INFINITE, and the loop runs until stopAnimation cancels
        // it.
        sa.repeatCount = -1
        alpha.repeatCount = -1

        // Passing true makes both animations share the set's interpolator, and the 500 ms duration
        // set on the set applies to both.
        animationSet = AnimationSet(true)
        animationSet?.addAnimation(sa)
        animationSet?.addAnimation(alpha)
        animationSet?.duration = 500

        loadingView?.startAnimation(animationSet)
    }

    fun stopAnimation() {
        animationSet?.cancel()
        animationSet = null
        loadingView?.clearAnimation()
        loadingView?.gone()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }
}
