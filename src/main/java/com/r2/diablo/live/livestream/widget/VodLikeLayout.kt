/*
 * Turns double taps into a short Lottie like animation placed at the touch point, and reports taps
 * to an optional listener. init builds a GestureDetector plus a touch listener that feeds it every
 * event. A double tap goes to addLikeViewAt, which adds and positions a new animation view;
 * playLikeAnimation then tilts it and starts it. When an animation ends, its listener posts a
 * removal task to a main-looper handler, and detaching clears those pending tasks and every child.
 */
package com.r2.diablo.live.livestream.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView
import com.r2.diablo.live.base.ktutils.px

import threading.MainThreadHandler

import java.util.Random

class VodLikeLayout : FrameLayout {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private var iconSize = 0
    private var maxOffset = 0
    private var verticalOffset = 0

    private var gestureDetector: GestureDetector? = null
    private var mainHandler = MainThreadHandler(Looper.getMainLooper())

    private var likeListener: OnLikeListener? = null

    fun setOnLikeListener(listener : OnLikeListener?) {
        likeListener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    fun init(context: Context) {
        // These sizes are converted once through px with this context and reused for every like
        // view added later.
        iconSize = 250.px(context)
        maxOffset = 80.px(context)
        verticalOffset = 180.px(context)

        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                addLikeViewAt(e)
                likeListener?.onLike()
                return true
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                likeListener?.onSingleTap()
                return true
            }
        })
        // Returning true marks each event as handled, so the detector keeps getting the rest of
        // each gesture after ACTION_DOWN.
        setOnTouchListener(object: View.OnTouchListener{
            override fun onTouch(view: View, event: MotionEvent) : Boolean {
                gestureDetector?.onTouchEvent(event)
                return true
            }
        })
    }

    fun addLikeViewAt(event: MotionEvent) {
        // Each double tap creates its own view, so several likes can be on screen at once, and
        // each one removes itself when its animation ends.
        val likeView = LottieAnimationView(context)
        likeView.setImageAssetsFolder("lottie/images")
        likeView.setAnimation("lottie/live_stream_vod_like.json")
        addView(likeView)

        // 以触点为中心摆放，但左、上方向最多只超出边界 maxOffset
        var frameLayoutParams = LayoutParams(iconSize, iconSize)
        // Centres the view horizontally on the tap. With iconSize 750 and maxOffset 240, a tap at
        // x = 100 gives 100 - 375 = -275, which is clamped to -240.
        var left : Int = event.getX().toInt() - iconSize / 2
        if (left < -maxOffset) {
            left = -maxOffset
        }
        // The top edge sits verticalOffset above the tap rather than half the icon size above it,
        // so the animation appears higher than the touch point.
        var top : Int = event.getY().toInt() - verticalOffset
        if (top < -maxOffset) {
            top = -maxOffset
        }
        frameLayoutParams.leftMargin = left
        frameLayoutParams.topMargin = top
        likeView.setLayoutParams(frameLayoutParams)

        playLikeAnimation(likeView)
    }

    inner class LikeAnimationListener(private var view: LottieAnimationView) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animator : Animator?) {
            // Removal is posted rather than done inside the end callback, so it runs after this
            // callback has returned.
            mainHandler.post(RemoveViewTask())
        }

        inner class RemoveViewTask : Runnable{
            override fun run() {
                // The Lottie view is stopped before it leaves the layout.
                view.cancelAnimation()
                removeView(view)
            }
        }
    }

    fun playLikeAnimation(likeView: LottieAnimationView) {
        // Each like gets its own random tilt, so repeated likes do not look identical.
        likeView.rotation = getRotationDegrees().toFloat()
        likeView.addAnimatorListener(LikeAnimationListener(likeView))
        likeView.playAnimation()
    }

    // 随机旋转 -20° ~ 20°
    private fun getRotationDegrees(): Int = Random().nextInt(41) - 20

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Passing null drops every pending RemoveViewTask, and removeAllViews then takes away any
        // like views those tasks would have removed.
        mainHandler.removeCallbacksAndMessages(null)
        removeAllViews()
    }

    /**
     * onLike fires after the like view is added for a double tap, and onSingleTap fires only once
     * the detector has ruled out a double tap.
     */
    interface OnLikeListener{
        fun onLike()
        fun onSingleTap()
    }

}
