/*
 * Draws a circular resend button with a countdown: a fading halo ring, a burst bitmap, an orange
 * filled circle, a white arc for the remaining time and a centred icon bitmap. onMeasure derives
 * the centre, fill radius and both bitmap matrices from the measured width. The animators then
 * rewrite those shared fields (fillRadius, ringRadius, sweepAngle, the two matrices and the paint
 * alphas) and call postInvalidate, so onDraw only reads state. show() pops the view in and then
 * starts the endless breathing loop together with a pulse-then-progress sequence; when progress
 * completes a full turn the CountdownListener is told. Touches shrink and restore the icon, a
 * release over the inner area restarts the countdown and clicks, and hide() fades out before
 * cancelling everything.
 */
package com.r2.diablo.live.livestream.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.r2.diablo.live.base.ktutils.dpToPxFloat
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.intDpToPxFloat
import com.r2.diablo.live.base.ktutils.isVisible
import com.r2.diablo.live.base.ktutils.parseColor
import com.r2.diablo.live.base.ktutils.visible
import com.gallafen.mall.res.DrawableRes2
import android.animation.AnimatorListenerAdapter as AnimationListenerAdapter
class GiftResendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {
    companion object {
        /**
         * 持续时间
         */
        private const val DURATION_TOTAL = 30_000L
    }

    /**
     * Both drawables are cast to BitmapDrawable because onDraw and the matrices work on their raw
     * bitmaps; this one is the centre icon, the next is the burst drawn behind the filled circle.
     */
    private val resourceDrawable =
        ContextCompat.getDrawable(context, DrawableRes2.live_stream_icon_live_resend_btn) as BitmapDrawable
    private val backgroundDrawable =
        ContextCompat.getDrawable(context, DrawableRes2.live_stream_icon_live_resend_click) as BitmapDrawable


    /**
     * These two scale the icon between full size and 80%, writing the same resourceMatrix as
     * loopAnimator, which is why a press pauses the loop and the release restarts it.
     */
    private val pressAnimator = createScaleAnimator(1f, .8f)
    private val releaseAnimator = createScaleAnimator(.8f, 1f)
    private val pulseAnimator = createPulseAnimator()
    private val loopAnimator = createLoopAnimator()

    private val progressAnimator = createProgressAnimator()

    /**
     * Plays pulseAnimator and then progressAnimator, wired in setupListeners; restarting it resets
     * the countdown to zero.
     */
    private val animatorSet = AnimatorSet()

    private val fillPaint = createPaint()
    private val arcPaint = createPaint()
    private val resourcePaint = createPaint()
    private val ringPaint = createPaint()
    private val backgroundPaint = createPaint()

    private val resourceMatrix = Matrix()
    private val backgroundMatrix = Matrix()

    /**
     * Degrees of countdown already used, from 0 to 360; onDraw draws only the remaining 360 -
     * sweepAngle.
     */
    private var sweepAngle = 0f
    private var centerX = 0f
    private var centerY = 0f
    /**
     * Half-size of the burst bitmap; onMeasure sets it to zero, so the burst is drawn at zero
     * scale until pulseAnimator rewrites backgroundMatrix.
     */
    private var backgroundSize = 0f
    private var ringRadius = 0f
    private var fillRadius = 0f
    private val arcRect = RectF()

    /**
     * Margin between the view edge and the filled circle; the touch target is inset by the same
     * amount.
     */
    private val halfIconSize = dpToPxFloat(17.5f)
    private val padding = intDpToPxFloat(8)
    private val strokeWidth = intDpToPxFloat(4)

    init {
        fillPaint.color = parseColor("#E36D22")!!
        fillPaint.style = Paint.Style.FILL

        arcPaint.color = parseColor("#FFFFFF")!!
        arcPaint.style = Paint.Style.STROKE
        arcPaint.strokeWidth = strokeWidth
        arcPaint.strokeCap = Paint.Cap.ROUND

        ringPaint.color = parseColor("#FF9A38")!!
        fillPaint.style = Paint.Style.FILL

        setupListeners()
    }

    /**
     * Maps progress 0..100 to degrees, so 50 gives 180.
     */
    private fun setProcess(process: Float) {
        this.sweepAngle = 3.6f * process
    }

    /**
     * Hides the view, then stops every animator; cancelling progressAnimator also runs its
     * onAnimationEnd, but the full-turn check there keeps the listener quiet unless the countdown
     * had finished.
     */
    fun cancelAnimations() {
        gone()
        pressAnimator.cancel()
        releaseAnimator.cancel()
        releaseAnimator.cancel()
        loopAnimator.cancel()
        progressAnimator.cancel()
        animatorSet.cancel()
    }


    /**
     * Returns early when already visible, so repeated calls do not restart the countdown.
     */
    fun show() {
        if (isVisible()) {
            return
        }
        visibility = VISIBLE
        val scaleX = ObjectAnimator.ofFloat(this, "scaleX", .3f, 1.0f).setDuration(100)
        val scaleY = ObjectAnimator.ofFloat(this, "scaleY", .3f, 1.0f).setDuration(100)
        val alpha = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).setDuration(100)
        AnimatorSet().apply {
            playTogether(scaleX, scaleY, alpha)
            addListener(object : AnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {

                    // The set is started, cancelled because it is now running, and started again,
                    // so the pulse and progress begin from zero alongside the breathing loop.
                    animatorSet.start()
                    loopAnimator.start()
                    if (animatorSet.isRunning) {
                        animatorSet.cancel()
                    }
                    animatorSet.start()
                }

                override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {
                    visible()
                }
            })
            start()
        }
    }

    /**
     * Layers are painted ring, burst, filled circle, arc, icon, each over the previous one. The
     * arc starts at sweepAngle - 90, where -90 is twelve o'clock, and sweeps the remaining angle:
     * at sweepAngle 90 it runs from three o'clock round to twelve, and at 360 it vanishes.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //圆环
        canvas.drawCircle(centerX, centerY, ringRadius, ringPaint)
        //背景
        canvas.drawBitmap(backgroundDrawable.bitmap, backgroundMatrix, backgroundPaint)
        //圆
        canvas.drawCircle(centerX, centerY, fillRadius, fillPaint)
        //弧
        canvas.drawArc(arcRect, sweepAngle - 90, 360 - sweepAngle, false, arcPaint)
        //资源
        canvas.drawBitmap(resourceDrawable.bitmap, resourceMatrix, resourcePaint)
    }

    /**
     * Centre and fill radius come from the measured size; with halfIconSize 35px and width 200px
     * the filled circle has radius 65.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        centerX = (measuredWidth / 2).toFloat()
        centerY = (measuredHeight / 2).toFloat()
        fillRadius = measuredWidth / 2 - halfIconSize
        backgroundSize = 0f
        updateMatrices()
    }

    /**
     * Fits the icon into the filled circle less padding: with fillRadius 65 and padding 16 the
     * icon is 98px square at offset 51, leaving 51px on the far side too. The burst is scaled to 2
     * * backgroundSize and centred, both offsets taken from the width.
     */
    private fun updateMatrices() {
        resourceMatrix.setScale(
            2 * (fillRadius - padding) / resourceDrawable.bitmap.width,
            2 * (fillRadius - padding) / resourceDrawable.bitmap.height
        )
        resourceMatrix.postTranslate(halfIconSize + padding, halfIconSize + padding)
        backgroundMatrix.setScale(
            2 * backgroundSize / backgroundDrawable.bitmap.width,
            2 * backgroundSize / backgroundDrawable.bitmap.height
        )
        backgroundMatrix.postTranslate(
            (measuredWidth - 2 * backgroundSize) / 2,
            (measuredWidth - 2 * backgroundSize) / 2
        )
        updateArcRect()
    }

    /**
     * Insets the arc bounds by strokeWidth inside the filled circle: centre 100, fillRadius 65 and
     * stroke 8 give bounds 43..157 on both axes.
     */
    private fun updateArcRect() {
        arcRect.set(
            measuredWidth / 2 - fillRadius + strokeWidth,
            measuredWidth / 2 - fillRadius + strokeWidth,
            measuredWidth / 2 + fillRadius - strokeWidth,
            measuredWidth / 2 + fillRadius - strokeWidth
        )
    }

    private var countdownListener: CountdownListener? = null

    /**
     * Called once the countdown reaches a full turn.
     */
    interface CountdownListener {
        fun onEnd()
    }

    fun setCountdownListener(countdownListener: CountdownListener) {
        this.countdownListener = countdownListener
    }

    /**
     * Runs 0 to 100 linearly; each frame recomputes arcRect because loopAnimator keeps changing
     * fillRadius, so the arc follows the breathing circle.
     */
    private fun createProgressAnimator(): ValueAnimator {
        return ValueAnimator.ofFloat(0f, 100f).apply {
            addUpdateListener {
                val process = it.animatedValue as Float
                updateArcRect()
                setProcess(process)
                postInvalidate()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // onAnimationEnd also fires after a cancel, so only a completed turn notifies;
                // sweepAngle is clamped to exactly 360.
                override fun onAnimationEnd(animation: Animator?) {
                    //进度走满一圈时通知倒计时结束
                    if (sweepAngle >= 360) {
                        sweepAngle = 360f
                        countdownListener?.onEnd()
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
            interpolator = LinearInterpolator()
            duration = DURATION_TOTAL
        }
    }

    /**
     * 按下与抬起时缩放资源图
     */
    private fun createScaleAnimator(from: Float, to: Float): ValueAnimator {
        // Scales the icon by percent about its own centre: a 98px icon at 0.8 becomes 78.4px wide
        // and shifts by 9.8px on each axis.
        return ValueAnimator.ofFloat(from, to).apply {
            addUpdateListener {
                val percent = it.animatedValue as Float
                val resourceWidth = measuredWidth - 2 * halfIconSize - 2 * padding
                val scale = resourceWidth / resourceDrawable.bitmap.width
                resourceMatrix.setScale(scale * percent, scale * percent)
                resourceMatrix.postTranslate(
                    halfIconSize + padding + (resourceWidth - resourceWidth * percent) / 2,
                    halfIconSize + padding + (resourceWidth - resourceWidth * percent) / 2
                )
                postInvalidate()
            }
            duration = 100
        }
    }

    /**
     * 按下后显示土星圈
     */
    private fun createPulseAnimator(): ValueAnimator {
        // Grows the burst from the base fill radius to 1.4 times it over 100ms while its alpha
        // drops from 255 to about 51; on end the alpha is set to 0, hiding the burst until the
        // next pulse.
        return ValueAnimator.ofFloat(0f, 10f).apply {
            addUpdateListener {
                val percent = it.animatedValue as Float
                val iconFillSize = (measuredWidth / 2 - halfIconSize) * (1 + .04f * percent)
                backgroundMatrix.setScale(
                    2 * iconFillSize / backgroundDrawable.bitmap.width,
                    2 * iconFillSize / backgroundDrawable.bitmap.height
                )
                backgroundMatrix.postTranslate(
                    (measuredWidth - 2 * iconFillSize) / 2,
                    (measuredHeight - 2 * iconFillSize) / 2
                )
                backgroundPaint.alpha = (255 * (1 - .08f * percent)).toInt()
                postInvalidate()
            }
            duration = 100
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    backgroundPaint.alpha = 0
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }

            })
        }
    }

    /**
     * 土星圈向外扩展 800 ，里面的白色surce 向里缩小，达到一种交替效果
     */
    private fun createLoopAnimator(): ValueAnimator {
        // One 800ms cycle repeated forever. In the first half the icon and filled circle shrink
        // from 1 to 0.95 while the halo grows up to 18px past fillRadius and fades from alpha 60
        // to 0; in the second half they grow back to 1 with ring radius and alpha at zero. At
        // percent 0.25: scale 0.975, ring fillRadius + 9, alpha 30.
        return ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                val percent = it.animatedValue as Float
                val resourceWidth = measuredWidth - 2 * halfIconSize - 2 * padding
                val scale = resourceWidth / resourceDrawable.bitmap.width
                val percent1: Float
                var ringRadius = 0f
                if (percent <= .5f) {
                    percent1 = 1 - percent / 10
                    // Uses fillRadius as left by the previous frame, since it is rewritten further
                    // down.
                    ringRadius = fillRadius + percent / 10 * 360
                    ringPaint.alpha = (60f * (1 - 2 * percent)).toInt()
                } else {
                    percent1 = .9f + percent / 10
                    ringPaint.alpha = 0
                }
                val resourceWidth1 = resourceWidth * percent1
                resourceMatrix.setScale(scale * percent1, scale * percent1)
                resourceMatrix.postTranslate(
                    halfIconSize + padding + (resourceWidth - resourceWidth1) / 2,
                    halfIconSize + padding + (resourceWidth - resourceWidth1) / 2
                )
                fillRadius = (measuredWidth / 2 - halfIconSize) * percent1
                this@GiftResendView.ringRadius = ringRadius
                postInvalidate()
            }
            interpolator = LinearInterpolator()
            duration = 800
            repeatCount = ValueAnimator.INFINITE
        }
    }

    /**
     * A null duration keeps the current one.
     */
    fun setProgressDuration(duration: Long?) {
        if (duration != null) {
            progressAnimator.setDuration(duration)
        }
    }


    private fun createPaint(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    }

    /**
     * Shrinks and fades the view over 100ms; whether that ends or is cancelled, cancelAnimations
     * stops the animators and sets the view gone. show() later resets scale and alpha from 0.3 and
     * 0.
     */
    fun hide() {
        animate()
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(100)
            .setListener(object : AnimationListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    cancelAnimations()
                }

                override fun onAnimationCancel(animation: Animator) {
                    cancelAnimations()
                }
            }).start()
    }

    /**
     * The breathing loop restarts only after the icon is back at full size, so the two do not
     * fight over resourceMatrix.
     */
    private fun setupListeners() {
        releaseAnimator.addListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                loopAnimator.start()
            }
        })
        animatorSet.play(pulseAnimator).before(progressAnimator)
        // Every event is consumed by returning true. Down shrinks the icon and pauses the loop; up
        // restores it and, when inside the inner area, restarts pulse and countdown and performs
        // the click; cancel only restores the icon.
        setOnTouchListener { view, motionEvent ->
            when (motionEvent.getAction()) {
                MotionEvent.ACTION_DOWN -> {
                    pressAnimator.start()
                    loopAnimator.pause()
                }
                MotionEvent.ACTION_UP -> {
                    releaseAnimator.start()
                    if (isPointInside(view, motionEvent.rawX, motionEvent.rawY)) {
                        if (animatorSet.isRunning) {
                            animatorSet.cancel()
                        }
                        animatorSet.start()
                        performClick()
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    releaseAnimator.start()
                }
            }
            true
        }
    }

    /**
     * Compares raw pointer coordinates with the view's window position inset by halfIconSize on
     * each side: at position (200, 400), size 200 and halfIconSize 35, the accepted box is x
     * 235..365 and y 435..565.
     */
    private fun isPointInside(view: View, x: Float, y: Float): Boolean {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        //资源距离控件边界的理论像素值
        val startX: Float = location[0] + halfIconSize
        val startY: Float = location[1] + halfIconSize
        val endX: Float = view.getMeasuredWidth() + startX - 2 * halfIconSize
        val endY: Float = view.getMeasuredHeight() + startY - 2 * halfIconSize
        return x >= startX && x <= endX && y >= startY && y <= endY
    }
}
