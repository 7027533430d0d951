/*
 * Shows queued text tips one at a time on a rounded label that slides and fades in, stays, then
 * slides and fades out. enqueueTips fills a bounded queue and starts playback when nothing is on
 * screen. showNextTip takes the head of the queue and runs the show animation, whose end posts a
 * delayed message to the handler; handleMessage then runs the hide animation, whose end hides the
 * view and pulls the next tip. The showing and attached flags are shared by these callbacks,
 * keeping one tip on screen at a time and stopping the chain while the view is off the window.
 */
package com.r2.diablo.live.livestream.modules.card.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.UiThread
import androidx.appcompat.widget.AppCompatTextView
import com.noober.background.drawable.DrawableCreator
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.resToPx
import com.r2.diablo.live.base.ktutils.resToPxFloat
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.export.base.data.GameAtmosphere
import android.animation.AnimatorListenerAdapter as AnimationListenerAdapter
import threading.MainThreadHandler
import java.util.concurrent.LinkedBlockingQueue

class GameAtmospheresView : AppCompatTextView, Handler.Callback {

    /**
     * Holds pending tip texts with a capacity of 256; once it is full, offer returns false, so
     * extra tips are dropped rather than blocking the UI thread.
     */
    private val tipQueue = LinkedBlockingQueue<String>(256)
    private lateinit var showAnimator: ObjectAnimator
    private lateinit var hideAnimator: ObjectAnimator
    /**
     * True from the start of the show animation until the end of the hide animation; a new tip is
     * started only while it is false.
     */
    private var showing = false
    private var attached = false
    private val handler = MainThreadHandler(Looper.getMainLooper(), this)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        setupAnimations()
    }

    private fun showNextTip() {
        // Without a window the tip stays in the queue, and onAttachedToWindow resumes from it.
        if (!attached) return
        // poll returns null on an empty queue, which ends the chain until enqueueTips adds more.
        val extractTip = tipQueue.poll()
        extractTip?.let {
            text = it
            showAnimator.start()
        }
    }

    private fun startHideAnimation() {
        hideAnimator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        if (!showing) {
            showNextTip()
        }
    }

    override fun onDetachedFromWindow() {
        // attached is cleared first because cancelling the hide animator runs its end listener,
        // which calls showNextTip; with the flag already false, that call returns at once.
        attached = false
        showAnimator.cancel()
        hideAnimator.cancel()
        // This runs after the cancels because cancelling the show animator runs its end listener,
        // which posts a fresh hide message.
        handler.removeCallbacksAndMessages(null)
        showing = false
        gone()
        super.onDetachedFromWindow()
    }

    /**
     * Handles a message sent to this Handler.
     *
     * @param msg A [Message]
     * @return True if no further handling is desired
     */
    override fun handleMessage(msg: Message?): Boolean {
        // Message 1000 comes only from the show animator's end listener, so a tip stays fully
        // shown for 1400 ms before it hides.
        if (msg?.what == 1000) {
            startHideAnimation()
        }
        return false
    }

    private fun setupAnimations() {
        val paddingH = 8.resToPx(context)
        val radiusValue = 12.resToPxFloat(context)
        val offsetY = 12.resToPxFloat(context)
        setPadding(paddingH, 0, paddingH, 0)
        background = DrawableCreator.Builder()
            .setSolidColor(Color.parseColor("#E5FFFFFF"))
            .setCornersRadius(0f, radiusValue, 0f, radiusValue)
            .build()
        showAnimator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(TRANSLATION_Y, offsetY, 0f),
            PropertyValuesHolder.ofFloat(ALPHA, 0f, 1f)
        ).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
        }
        showAnimator.addListener(object : AnimationListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                visible()
                showing = true
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Each tip takes 300 ms in, 1400 ms held and 300 ms out, about 2000 ms before the
                // next one starts.
                handler.sendEmptyMessageDelayed(1000, 1400L)
            }
        })
        hideAnimator = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(TRANSLATION_Y, 0f, -offsetY),
            PropertyValuesHolder.ofFloat(ALPHA, 1f, 0f)
        ).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
        }
        hideAnimator.addListener(object : AnimationListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                gone()
                showing = false
                // Chains to the next queued tip, so the queue drains with no further outside call.
                showNextTip()
            }
        })
    }

    @UiThread
    fun enqueueTips(tipList: List<GameAtmosphere>?) {
        tipList?.forEach {
            // Entries whose bubbleTips is null or empty are skipped and never reach the queue.
            if (!it.bubbleTips.isNullOrEmpty()) {
                tipQueue.offer(it.bubbleTips)
            }
        }
        if (!showing) {
            showNextTip()
        }
    }

}
