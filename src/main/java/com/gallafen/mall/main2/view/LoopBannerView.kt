/*
 * Shows a looping banner in a ViewPager2 hosted by a FrameLayout. setData pads lists of two or
 * more items with a copy of the last item at the front and the first item at the end. The page
 * callback then jumps silently from those copies to the matching real page and maps positions back
 * for the listener. Auto-play posts a runnable that advances one page per interval while the view
 * is attached. Touch handling pauses it during a press and decides when the banner, rather than
 * its parent, takes a drag. setAdapter must come before setData, since setData only fills the
 * adapter already held.
 */
package com.gallafen.mall.main2.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2
import com.gallafen.mall.ui.ViewPager2Helper
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter

import com.mall.app.main.R
import com.r2.diablo.arch.library.base.log.Logger as TraceLog

class LoopBannerView<T> @JvmOverloads constructor(
        context: Context, attr: AttributeSet? = null,
        style: Int = 0
) : FrameLayout(context, attr, style) {
    private val rootView: View = LayoutInflater.from(context).inflate(R.layout.view_loop_banner, this)
    /**
     * Delay in milliseconds between auto-play advances, also used as the first delay after
     * startPlay.
     */
    private var interval:Long = 3000
    private var scrollDuration:Long = 800
    private lateinit var viewPager2: ViewPager2

    /**
     * Re-posts itself only while canAutoPlay holds, so once that fails the chain stops until
     * startPlay is called again. With five padded pages it moves from index 3 to 4, the trailing
     * copy. The idle jump then sets the pager to 1 and onPageSelected updates position, so the
     * next tick goes to 2.
     */
    private val autoPlayRunnable: Runnable = object : Runnable {
        override fun run() {
            if (canAutoPlay()) {
                val itemCount = adapter?.itemCount ?: 0
                if (itemCount == 0) return

                // 循环列表，整个列表向后移动一次
                // 如果当前位置是整个列表的最后一个，则下一个为列表的第一个
                val nextPos = (position + 1) % itemCount
                position = nextPos
                viewPager2.setCurrentItem(position)
                postDelayed(this, interval)
            }
        }
    }
    // 是否自动播放
    private var autoPlay: Boolean = false
    private var adapter: RecyclerViewAdapter<T>? = null
    private var onPageChangeListener: OnPageSelectedListener? = null
    /**
     * Padded index of the current page, kept in step with the pager by onPageSelected.
     */
    private var position: Int = 0
    private var touchSlop  = 0
    private var downX = 0f
    private var downY = 0f
    private var moveX = 0f
    private var moveY = 0f

    init {
        // Half the system touch slop (for example 16 px becomes 8), so the banner claims a drag
        // after less movement.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop shr 1
        viewPager2 = rootView.findViewById(R.id.loopViewPager)
        viewPager2.offscreenPageLimit = 1
        ViewPager2Helper.installProxyLayoutManager(viewPager2, scrollDuration)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                val itemCount = viewPager2.adapter?.itemCount ?: 0

                if (itemCount == 0) {
                    return
                }

                // 开始拖动或滚动停止时，从头尾的假数据跳到对应的真实位置
                if (state == ViewPager2.SCROLL_STATE_DRAGGING || state == ViewPager2.SCROLL_STATE_IDLE) {
                    // With data [A,B,C] padded to [C,A,B,C,A], index 0 jumps to 3 (the real C) and
                    // index 4 jumps to 1 (the real A). The jump is made without animation, so the
                    // swap is not seen.
                    if (viewPager2.currentItem == 0) {
                        viewPager2.setCurrentItem(itemCount - 2, false)
                    } else if (viewPager2.currentItem == itemCount - 1) {
                        viewPager2.setCurrentItem(1, false)
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // 因为多了头尾需要映射问题
                onPageChangeListener?.onPageSelected(mapToRealPosition(position))
                this@LoopBannerView.position = position
            }
        })
    }

    /**
     * Converts a padded index to a data index using the padded count. For [C,A,B,C,A], 0 maps to
     * 5-3=2 (C), 4 maps to 0 (A) and 2 maps to 1 (B). With one item or none, the index is returned
     * unchanged.
     */
    private fun mapToRealPosition(position: Int): Int {
        val itemCount = adapter?.itemCount ?: 0
        if (itemCount <= 1) return position
        return when (position) {
            0 -> itemCount - 3
            itemCount - 1 -> 0
            else -> position - 1
        }
    }

    fun startPlay() {
        if (!autoPlay) return
        TraceLog.log("LOOP_BANNER_TAG startPlay" + (position), )
        // Clears any pending tick first, so repeated calls never leave two chains running.
        stopPlay()
        postDelayed(autoPlayRunnable, interval)
    }

    fun resumePlay() {
        if (autoPlay) {
            startPlay()
        }
    }

    fun stopPlay() {
        TraceLog.log("LOOP_BANNER_TAG stopPlay:" + (position), )
        removeCallbacks(autoPlayRunnable)
    }

    private fun canAutoPlay(): Boolean = autoPlay && (adapter?.getDataCount() ?: 0) > 1

    fun getOnPageChangeListener(): OnPageSelectedListener? {
        return onPageChangeListener
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resumePlay()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopPlay()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX.also {
                    moveX = ev.rawX
                }
                downY = ev.rawY.also { moveY = ev.rawY }
            }
            MotionEvent.ACTION_MOVE -> {
                moveX = ev.rawX
                moveY = ev.rawY
                if (!viewPager2.isUserInputEnabled) {
                    return super.onInterceptTouchEvent(ev)
                }
                // Along the pager's axis, movement must pass the slop and exceed the cross-axis
                // movement before the parent is told not to intercept; otherwise the parent may
                // take the gesture.
                val dx = Math.abs(moveX - downX)
                val dy = Math.abs(moveY - downY)
                var canScroll = false
                if (viewPager2.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    canScroll = dx > touchSlop && dx > dy
                } else {
                    canScroll = dy > touchSlop && dy > dx
                }

                parent.requestDisallowInterceptTouchEvent(canScroll)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                // A release after moving past the slop on either axis is intercepted, so child
                // views get a cancel instead of a click.
                return Math.abs(moveX - downX) > touchSlop || Math.abs(moveY - downY) > touchSlop
            }

            else -> {
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Pausing on press and restarting on release apply only when auto-play can run and user
        // input is enabled.
        if (!canAutoPlay()) return super.dispatchTouchEvent(ev)
        if (!viewPager2.isUserInputEnabled) return super.dispatchTouchEvent(ev)
        when (ev?.actionMasked) {
            MotionEvent.ACTION_DOWN -> stopPlay()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> startPlay()
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setAdapter(adapter: RecyclerViewAdapter<T>) {
        this.adapter = adapter
        viewPager2.adapter = adapter
    }

    fun setAutoPlay(autoPlay:Boolean) {
        this.autoPlay = autoPlay
    }

    fun setData(data: List<T>) {
        // Zero or one item is set without padding, so the pager has nothing to loop through.
        if (data.isEmpty() || data.size == 1) {
            adapter?.setAll(data)

            if (data.size == 1) {
                viewPager2.setCurrentItem(0, false)
            }
        } else {
            // For [A,B] the adapter gets [B,A,B,A] and the pager starts on index 1, the real A.
            val fakeList = mutableListOf<T>()
            fakeList.addAll(data)
            fakeList.add(0, data.last())
            fakeList.add(data.first())
            adapter?.setAll(fakeList)

            viewPager2.setCurrentItem(1, false)
        }
    }

    fun setOnPageChangeListener(listener: OnPageSelectedListener?) {
        this.onPageChangeListener = listener
    }


    interface OnPageSelectedListener {
        fun onPageSelected(position: Int)
    }
}
