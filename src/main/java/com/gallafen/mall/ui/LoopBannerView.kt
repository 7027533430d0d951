/*
 * Shows a looping banner by wrapping a ViewPager2 in a FrameLayout. For two or more items, setData
 * pads the list with a copy of the last item in front and the first item at the end. A page
 * callback jumps silently from either padded end to its real twin, and toDataPosition turns pager
 * positions back into data indices for the listener. Auto-play posts a runnable that advances one
 * page per interval; touches, attach and detach stop or restart it. Touch interception keeps drags
 * along the paging direction away from the parent and swallows taps that moved past the slop.
 */
package com.gallafen.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import androidx.viewpager2.widget.ViewPager2

import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter

import com.r2.diablo.arch.library.base.log.Logger
import lib.ui.banner.res.R

import kotlin.math.abs

/**
 * Des:带循环轮播的banner view, 会自动处理OnPageChangeListener，最外层的返回index是内部数据的index
 */
class LoopBannerView<T> @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    style: Int = 0
) :
    FrameLayout(context, attr, style) {

    /**
     * downX/downY hold the raw screen coordinates of the last ACTION_DOWN, and currentX/currentY
     * the latest move, for the slop checks in onInterceptTouchEvent.
     */
    private var downX: Float = 0f
    /**
     * Pager position, not data index, of the selected page; onPageSelected updates it and the
     * auto-play runnable advances it.
     */
    private var currentPosition: Int = 0
    var onPageChangeListener: OnPageChangeListener? = null
    /**
     * Same object handed to viewPager2 in setAdapter; setData writes through it, so setAdapter
     * must run first.
     */
    private var adapter: RecyclerViewAdapter<T>? = null

    /**
     * 是否自动轮播
     */
    private var autoPlay: Boolean = false

    private var downY: Float = 0f
    private var currentY: Float = 0f
    private var currentX: Float = 0f
    private val rootView: View
    /**
     * Milliseconds between auto-play steps; scrollDuration is read only once, in init, by the
     * proxy layout manager.
     */
    private var playInterval: Long = 3000
    private var scrollDuration: Long = 800
    private val autoPlayRunnable: Runnable
    private var touchSlop: Int = 0
    private lateinit var viewPager2: ViewPager2

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_loop_banner, this)
        // Advances one pager page and reposts itself, so the chain ends once canAutoPlay turns
        // false. With the padded list [C,A,B,C,A] (itemCount 5) at position 3, it moves to 4, and
        // the idle state then jumps back to 1.
        autoPlayRunnable = object : Runnable {
            override fun run() {
                if (canAutoPlay()) {
                    val itemCount = adapter?.itemCount ?: 0
                    if (itemCount == 0) return
                    currentPosition = (currentPosition + 1) % itemCount
                    viewPager2.setCurrentItem(currentPosition)
                    postDelayed(this, playInterval)
                }
            }
        }
        // Half the system touch slop, so a shorter drag counts as a swipe; for example, 16 px
        // becomes 8.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop shr 1
        viewPager2 = rootView.findViewById(R.id.loopViewPager)
        viewPager2.offscreenPageLimit = 1
        ViewPager2Helper.installProxyLayoutManager(viewPager2, scrollDuration)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                val itemCount = viewPager2.adapter?.itemCount ?: 0
                if (itemCount == 0) return
                // When a drag starts or a scroll settles on a padded end, jump without animation
                // to its real twin: with itemCount 5, position 0 goes to 3 and 4 goes to 1.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING || state == ViewPager2.SCROLL_STATE_IDLE) {
                    if (viewPager2.currentItem == 0) {
                        viewPager2.setCurrentItem(itemCount - 2, false)
                    } else if (viewPager2.currentItem == itemCount - 1) {
                        viewPager2.setCurrentItem(1, false)
                    }
                }
            }

            // The listener gets the data index for the new position before currentPosition is
            // stored.
            override fun onPageSelected(position: Int) {
                onPageChangeListener?.onPageSelected(toDataPosition(position))
                currentPosition = position
            }
        })
    }

    /**
     * 停止自动轮播
     */
    fun stopAutoPlay() {
        Logger.log("LOOP_BANNER_TAG stopPlay:$currentPosition")
        removeCallbacks(autoPlayRunnable)
    }

    /**
     * 开始自动轮播
     */
    fun startAutoPlay() {
        if (!autoPlay) {
            return
        }
        Logger.log("LOOP_BANNER_TAG startPlay$currentPosition")
        // Removing first keeps a single pending runnable, so repeated starts do not advance the
        // pager several times per interval.
        stopAutoPlay()
        postDelayed(autoPlayRunnable, playInterval)
    }

    fun resumeAutoPlay() {
        if (autoPlay) {
            startAutoPlay()
        }
    }

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    private fun canAutoPlay(): Boolean {
        if (!autoPlay) {
            return false
        }
        //adapter的数据长度大于1，才可以自动轮播
        if ((adapter?.getDataCount() ?: 0) > 1) {
            return true
        }
        return false
    }


    /**
     * 把viewPager2的数据位置转换为外层的真实位置
     */
    private fun toDataPosition(pagerPosition: Int): Int {
        // Maps a padded pager position back to a data index: for [C,A,B,C,A], position 0 gives 5 -
        // 3 = 2 (C), 4 gives 0 (A), and 2 gives 1 (B).
        val itemCount = adapter?.itemCount ?: 0
        //不超过一项时没有首尾相接的附加项
        if (itemCount <= 1) {
            return pagerPosition
        }
        if (pagerPosition == 0) {
            return itemCount - 3
        }
        if (pagerPosition == itemCount - 1) {
            return 0
        }
        return pagerPosition - 1
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Auto-play pauses while a finger is down and restarts a full interval on release, but
        // only when auto-play could run and the pager accepts input.
        if (canAutoPlay()) {
            if (viewPager2.isUserInputEnabled) {
                when (ev?.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        stopAutoPlay()
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                        startAutoPlay()
                    }
                    else -> {

                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resumeAutoPlay()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAutoPlay()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                currentX = ev.rawX
                downX = currentX
                currentY = ev.rawY
                downY = currentY
            }

            MotionEvent.ACTION_MOVE -> {
                currentX = ev.rawX
                currentY = ev.rawY
                // When result is false the parent may intercept again, so a cross-direction drag
                // still reaches it.
                if (viewPager2.isUserInputEnabled) {
                    val disX = Math.abs(currentX - downX)
                    val disY = Math.abs(currentY - downY)
                    val orientation = ViewPager2.ORIENTATION_HORIZONTAL
                    val result = if (viewPager2.orientation == orientation) {
                        disX > touchSlop && disX > disY
                    } else {
                        disY > touchSlop && disY > disX
                    }
                    //沿翻页方向滑动时，禁止父控件拦截事件
                    parent.requestDisallowInterceptTouchEvent(result)
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                //滑动距离超过touchSlop时拦截事件，不再走onclick
                return abs(currentX - downX) > touchSlop || abs(currentY - downY) > touchSlop
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setAdapter(adapter: RecyclerViewAdapter<T>) {
        this.adapter = adapter
        viewPager2.adapter = adapter
    }

    /**
     * 设置banner的数据项，把第一项和最后一项均克隆一个，首尾相接
     */
    fun setData(data: List<T>) {
        // Zero or one items are stored without padding, so toDataPosition returns positions
        // unchanged.
        if (data.isEmpty() || data.size == 1) {
            adapter?.setAll(data)
            if (data.size == 1) {
                //如果只有一项数据，不增加首尾相接了
                viewPager2.setCurrentItem(0, false)
            }
        } else {
            //把第一项和最后一项均克隆一个，首尾相接
            val newData = data.toMutableList()
            // For example, [A,B,C] becomes [C,A,B,C,A], and the pager starts at 1, the real A.
            val start = data.last()
            newData.add(0, start)
            newData.add(data.first())
            adapter?.setAll(newData)
            viewPager2.setCurrentItem(1, false)
        }
    }

    /**
     * Receives data indices, never padded pager positions.
     */
    interface OnPageChangeListener {
        fun onPageSelected(position: Int)
    }
}
