/*
 * Shows a list in a ViewPager2 that pages without end and can advance on its own on a timer.
 * setData pads the list with a copy of the last item in front and a copy of the first item at the
 * end. A page callback then jumps without animation from either copy to the real item once a drag
 * starts or scrolling stops, so the user never reaches an edge. currentPosition holds the padded
 * index and is kept in step by onPageSelected, while listeners get the unpadded index. The timer
 * is a posted runnable that attach, detach, touches and refresh start or stop, and setAdapter must
 * come before setData or the data is dropped.
 */
package com.gallafen.mall.ui.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter
import app.ui.base.res.R
import com.r2.diablo.arch.library.base.log.Logger
import kotlin.math.abs

/**
 * 轮播图 支持无限循环播放
 */
class LoopBannerView<T> @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    style: Int = 0
) : FrameLayout(context, attr, style) {
    /**
     * Inflating with this view as the root adds the layout as its children and returns this view
     * itself, which is then used to find the pager.
     */
    private val rootView: View =
        LayoutInflater.from(context).inflate(R.layout.view_loop_banner, this)
    private lateinit var viewPager2: ViewPager2

    // 当前正在显示的数据 已loop处理后的index  0, 1, 2, 3
    private var currentPosition = 0

    // 是否自动轮播
    private var autoPlay = false

    // 轮播间隔
    private var playInterval = 3000L

    // ViewPager切换动画时间
    private var scrollDuration = 800L

    private var adapter: RecyclerViewAdapter<T>? = null

    // ====== 触摸事件相关 ======= //
    private var lastX = 0f
    private var lastY = 0f
    private var downX = 0f
    private var downY = 0f
    private var touchSlop = 0

    private var pageChangeListener: PageChangeListener? = null

    /**
     * Each run moves one padded page forward and posts itself again, so the loop keeps going until
     * stopPlay removes it or canAutoPlay turns false.
     */
    private val playRunnable = object : Runnable {
        override fun run() {
            if (canAutoPlay()) {
                val itemCount = adapter?.itemCount ?: 0
                if (itemCount == 0) return
                // With 6 padded items, position 4 (D) advances to 5 (the copy of A), and the idle
                // callback then jumps to 1.
                currentPosition = (currentPosition + 1) % itemCount
                viewPager2.setCurrentItem(currentPosition)
                postDelayed(this, playInterval)
            }
        }
    }

    init {
        val configuration = ViewConfiguration.get(context)
        // Half the system slop, so a smaller drag already counts as a swipe in
        // onInterceptTouchEvent.
        touchSlop = configuration.scaledTouchSlop shr 1
        viewPager2 = rootView.findViewById(R.id.loopViewPager)
        viewPager2.offscreenPageLimit = 100
        // Swaps in a layout manager whose smooth scrolls take a time derived from scrollDuration.
        ViewPager2Helper.applyProxyLayoutManager(viewPager2, scrollDuration)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // With 6 padded items, resting on 0 jumps to 4 and resting on 5 jumps to 1. The
                // unanimated jump shows the same picture, so the change is not visible.
                val itemCount = viewPager2.adapter?.itemCount ?: 0
                if (itemCount == 0) return
                // 拖拽或者切换前 判断需不需要重置Index
                // 原始数据:         A, B, C, D
                // 转换后数据: D, A, B, C, D, A
                // 无限轮播时调整swipeToPosition数据位置
                if (state == ViewPager2.SCROLL_STATE_DRAGGING || state == ViewPager2.SCROLL_STATE_IDLE) {
                    // D, A, B, C, D, A
                    if (viewPager2.currentItem == 0) {
                        // 从头看第一个
                        viewPager2.setCurrentItem(itemCount - 2, false)
                    } else if (viewPager2.currentItem == itemCount - 1) {
                        // C D | A B
                        // 从尾部看最后一个
                        viewPager2.setCurrentItem(1, false)
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                // 转化为数据 position
                getOnPageChangeListener()?.onPageSelected(position.toDataPosition())
                // Stored padded, so playRunnable and the edge jump work in the same index space.
                currentPosition = position
            }
        })
    }

    /**
     * Maps a padded index to a data index. With 4 items padded to 6, position 0 gives 3 (the real
     * D), position 5 gives 0 (the real A) and position 2 gives 1 (B). With 0 or 1 items there is no padding, so the index is
     * returned unchanged.
     */
    private fun Int.toDataPosition() =
        (adapter?.itemCount ?: 0).let {
            if (it <= 1) this else (this - 1 + (it - 2)) % (it - 2)
        }

    /**
     * The same adapter is kept here for item counts and data and set on the pager for display.
     */
    fun setAdapter(adapter: RecyclerViewAdapter<T>) {
        this.adapter = adapter
        viewPager2.adapter = adapter
    }

    /**
     * Zero or one item gets no padding, so the edge jump and auto play have no copies to work
     * with.
     */
    fun setData(data: List<T>) {
        if (data.isEmpty() || data.size == 1) {
            adapter?.b(data)
            if (data.size == 1) {
                // 如果只有一个那么index必须为0
                viewPager2.setCurrentItem(0, false)
            }
            return
        }
        // D, A, B, C, D, A
        data.toMutableList().run {
            // For [A, B, C, D] this builds [D, A, B, C, D, A], which is passed to adapter.b.
            this.add(0, data.last())
            this.add(data.first())
            adapter?.b(this)
        }
        // Starts on the real first item, not on the copy of the last item at 0.
        viewPager2.setCurrentItem(1, false)
    }

    fun resume() {
        if (autoPlay) {
            startPlay()
        }
    }

    /**
     * Holds the timer while a finger is down and restarts it on release, so the banner does not
     * advance under the user.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (canAutoPlay()) {
            if (viewPager2.isUserInputEnabled) {
                when (ev?.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        stopPlay()
                    }
                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL,
                    MotionEvent.ACTION_OUTSIDE -> {
                        startPlay()
                    }
                }
            }
        }
        // The result is the normal dispatch result, so this method only watches events.
        return super.dispatchTouchEvent(ev)
    }

    fun getOnPageChangeListener() = pageChangeListener

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        resume()
    }

    /**
     * Removes the pending runnable so it does not keep posting while the view is off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopPlay()
    }

    fun setOnPageChangeListener(listener: PageChangeListener?) {
        this.pageChangeListener = listener
    }

    fun setAutoPlay(isAutoPlay: Boolean) {
        autoPlay = isAutoPlay
    }

    /** Redraws the slides and starts or stops play as the auto-play setting and item count now allow. */
    fun refresh() {
        adapter?.notifyDataSetChanged()
        if (canAutoPlay()) startPlay() else stopPlay()
    }

    fun stopPlay() {
        Logger.debug("LOOP_BANNER_TAG stopPlay:$currentPosition")
        removeCallbacks(playRunnable)
    }

    fun startPlay() {
        if (!autoPlay) return
        Logger.debug("LOOP_BANNER_TAG startPlay$currentPosition")
        // Removing first keeps repeated calls from stacking several runnables on the queue.
        stopPlay()
        postDelayed(playRunnable, playInterval)
    }

    /**
     * Counts padded items, so a single item (count 1) never auto plays.
     */
    private fun canAutoPlay() = autoPlay && (adapter?.itemCount ?: 0) > 1

    /**
     * Decides whether the parent may take the gesture and whether a finished drag should be taken
     * from the child pages.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates stay stable while the view itself moves with the pages.
                downX = ev.rawX
                lastX = downX
                downY = ev.rawY
                lastY = downY
            }
            MotionEvent.ACTION_MOVE -> {
                lastX = ev.rawX
                lastY = ev.rawY
                if (viewPager2.isUserInputEnabled) {
                    val diffX = abs(lastX - downX)
                    val diffY = abs(lastY - downY)
                    val shouldIntercept: Boolean =
                        if (viewPager2.orientation == LinearLayout.HORIZONTAL) {
                            diffX > touchSlop && diffX > diffY
                        } else {
                            diffY > touchSlop && diffY > diffX
                        }
                    // true when the drag runs along the pager's orientation beyond the slop and
                    // outweighs the other axis, so the pager keeps the swipe. Otherwise the parent
                    // may scroll.
                    parent.requestDisallowInterceptTouchEvent(shouldIntercept)
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Returning true after movement beyond the slop takes the release from the child,
                // which then gets a cancel instead of a click.
                return abs(lastX - downX) > touchSlop || abs(lastY - downY) > touchSlop
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    interface PageChangeListener {
        fun onPageSelected(position: Int)
    }
}
