/*
 * A translucent overlay inflates a layout holding a Lottie animation view and a text label, then
 * shows guide text with a chosen animation through showGuide. Touch-downs are reported to an
 * optional TouchListener, while the gesture still reaches child views as usual.
 */
package com.r2.diablo.live.livestream.modules.vod.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.r2.diablo.live.base.ktutils.parseColor
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.ResId

class GuideView : ConstraintLayout {
    private lateinit var mLottieView: LottieAnimationView

    private lateinit var mGuideTextView: AppCompatTextView

    internal var touchListener: TouchListener? = null

    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // Every constructor calls this, so the lateinit views are bound before any other method
        // runs; attaching to this makes the inflated root the view itself.
        val view = LayoutInflater.from(context).inflate(LayoutIds.live_stream_view_vod_guide, this, true)
        setBackgroundColor("#66000000".parseColor())
        mLottieView = view.findViewById(ResId.guideAnimationView)
        mGuideTextView = view.findViewById(ResId.guideTextView)

    }

    fun playAnimation() {
        mLottieView.cancelAnimation()
    }

    /**
     * Fires the listener on each ACTION_DOWN this layout sees, then returns the default intercept
     * result, so observing the touch never consumes it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            touchListener?.onTouch()
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setTouchListener(listener: TouchListener?) {
        this.touchListener = listener
    }

    fun showGuide(text: String?, animation: String?) {
        mGuideTextView.text = text
        mLottieView.setAnimation(animation)
        mLottieView.playAnimation()
    }

    public interface TouchListener {
        fun onTouch() {}
    }
}
