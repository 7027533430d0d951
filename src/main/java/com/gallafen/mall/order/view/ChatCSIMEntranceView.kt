/*
 * Shows a rounded, clickable entrance banner that fades and slides into view, then partly slides
 * aside after three seconds. The banner sizes its slide distance once from its first measured
 * width, and a layout listener removes itself after that. setShown drives both animations and
 * schedules the collapse by posting the view itself as a Runnable, so run() does the delayed
 * slide. Clicking navigates to jumpUrl.
 */
package com.gallafen.mall.order.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.TextView
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.gallafen.commonlibrary.resource.R

class ChatCSIMEntranceView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Runnable {
    private var slideAnimator: ViewPropertyAnimator? = null
    private var layoutListener: View.OnLayoutChangeListener
    private var slideOffset: Float = 0.0F
    private var shown: Boolean = false
    private var jumpUrl: String? = null
    init {
        LayoutInflater.from(context).inflate(R.layout.chat_top_order_csim_entrance, this)
        com.gallafen.commonlibrary.util.ShapeUtil.setRoundBackground(this, resources.getColor(R.color.color_main_1), 0, 0, 20f, 0f, 0f, 20f)

        setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                Router.navigate(jumpUrl, null)
            }
        })
        layoutListener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // Once measured, remember how far the entrance slides aside when it collapses
                if (slideOffset == 0f && measuredWidth > 0) {
                    // For example, a measured width of 200 px gives a slide of 156 px. The check
                    // on zero means this value is taken only once.
                    slideOffset = measuredWidth * 0.78f
                    removeOnLayoutChangeListener(layoutListener)
                }
            }
        }
        addOnLayoutChangeListener(layoutListener)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Starts fully transparent and gone, so the first setShown(true) fades it in from nothing.
        alpha = 0f
        visibility = View.GONE
    }

    /**
     * Collapse step run by the postDelayed call in setShown. Until the view is measured,
     * slideOffset is 0 and this moves nothing.
     */
    override fun run() {
        animate().translationX(slideOffset).start()
    }

    fun setText(text: String?) {
        findViewById<TextView>(R.id.tv_game_title)?.text = text
    }

    fun setShown(show: Boolean) {
        // A repeated call with the same state returns early, so the pending collapse and any
        // running animation are left alone.
        if (show == this.shown) return
        this.shown = show
        // Drops any pending collapse and stops the current animation before starting the new one.
        removeCallbacks(this)

        slideAnimator?.cancel()

        if (show) {
            slideAnimator = animate().translationX(0f).alpha(1f)
                    .setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            this@ChatCSIMEntranceView.visibility = View.VISIBLE
                        }
                    }).also {
                        it.start()
                    }

            postDelayed(this, 3000)
        } else {
            slideAnimator = animate().alpha(0f)
                    .setDuration(300)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Set to GONE only after the fade ends, so the fade-out stays visible.
                            this@ChatCSIMEntranceView.visibility = View.GONE
                        }
                    }).also {
                        it.start()
                    }
        }
    }
}
