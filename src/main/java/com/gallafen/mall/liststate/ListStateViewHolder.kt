/*
 * Runs a looping horizontal shimmer on a loading placeholder while its row is on screen. On attach
 * it finds the gradient view, makes it visible and starts an endless animator that sweeps
 * translationX from 50dp left of the edge to the screen width. On detach it cancels that animator,
 * so the two callbacks share the animator field.
 */
package com.gallafen.mall.liststate

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.gallafen.base.uikit.widget.LogViewHolder
import com.gallafen.mall.res.ResourceIds
import com.r2.diablo.arch.library.base.util.DeviceInfo
import com.r2.diablo.arch.library.base.util.DensityUtils

class ListStateViewHolder(view: View) : LogViewHolder<String>(view) {


    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()

        val gradientView = findViewById<View>(ResourceIds.common_loading_gradient)
        if (gradientView != null) {
            gradientView.visibility = View.VISIBLE

            val l: Long = 1000
            // Cancelling the previous animator first keeps a re-attached row from running two
            // sweeps on the same view.
            animator?.cancel()

            // 渐变光效横向循环移动
            animator = ObjectAnimator.ofFloat(
                gradientView,
                "translationX",
                -DensityUtils.dpToPx(50f).toFloat(), DeviceInfo.getScreenWidth().toFloat()
            )
                .setDuration(l)
            animator?.let {
                it.interpolator = AccelerateDecelerateInterpolator()
                it.repeatCount = ObjectAnimator.INFINITE
                it.start()
            }
        }


    }

    /**
     * Detach reads this to stop the sweep. It stays null until an attach finds the gradient view.
     */
    var animator: ObjectAnimator? = null

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()

        animator?.cancel()
    }
}
