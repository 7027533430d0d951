/*
 * Gives a seek bar a look that follows touch. At rest it is translucent and thin; while a finger
 * is down it is opaque with a tall bar and a large thumb; after release it settles to a medium
 * size, then returns to the rest look three seconds later. onTouchEvent handles every event itself
 * and maps horizontal finger travel to progress, measured from where the touch began. It reports
 * touch start, each move and touch end to an optional SlidingListener. On API 23 and up, style
 * changes set ProgressBar's private height fields by reflection; older versions resize the layout
 * params instead.
 */
package com.r2.diablo.live.livestream.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.r2.diablo.live.base.ktutils.intDpToPx
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.res.DrawableRes2
import com.gallafen.mall.res.ResId
import threading.MainThreadHandler
import com.r2.diablo.live.export.base.theme.ThemeManager

class SlidingSeekBar : AppCompatSeekBar {
    /**
     * Opacity used by the rest style; init applies it once at construction, so a later change
     * shows at the next applyIdleStyle call.
     */
    var restAlpha = 0.4f

    /**
     * Built on the main looper and used only to post and cancel resetTask.
     */
    private val handler: MainThreadHandler = MainThreadHandler(Looper.getMainLooper())
    /**
     * Kept as a single instance so the same Runnable can be removed on a new touch and posted
     * again on release.
     */
    private val resetTask: Runnable = ResetRunnable(this)

    private var slidingListener: SlidingListener? = null

    /**
     * X position and progress captured on ACTION_DOWN; each move computes progress from these
     * rather than from the previous move, so truncation does not build up.
     */
    private var downX = 0f
    private var currentX = 0f
    private var downProgress = 0
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; exposed through isTracking.
     */
    private var tracking = false

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    private fun init(context: Context) {
        alpha = restAlpha
    }

    /**
     * Tints only the layer whose id is android.R.id.progress, leaving other layers untouched; does
     * nothing when the progress drawable is not a LayerDrawable.
     */
    private fun setBarColor(color: Int) {
        if (progressDrawable is LayerDrawable) {
            val layerDrawable = progressDrawable as LayerDrawable
            val count = layerDrawable.numberOfLayers
            val arr = arrayOfNulls<Drawable>(count)

            for (i in 0 until count) {
                val layerItem = layerDrawable.getDrawable(i)
                val id = layerDrawable.getId(i)
                if (id == android.R.id.progress) {
                    DrawableCompat.setTint(layerItem, color)
                }
                arr[i] = layerItem
            }
        }
    }

    /**
     * Looks for the first layer with id ResId.seek_bar_layer_bg, fills it with the theme colour at
     * 0.1 alpha if it is a GradientDrawable, and stops at that first match.
     */
    private fun setThumbColor(thumbDrawable: Drawable?) {
        if (thumbDrawable is LayerDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val layerDrawable = thumbDrawable
            val count = layerDrawable.numberOfLayers
            for (i in 0 until count) {
                val id = layerDrawable.getId(i)
                if (id == ResId.seek_bar_layer_bg) {
                    val item = layerDrawable.getDrawable(i)
                    if (item is GradientDrawable) {
                        item.setColor(ThemeManager.getInstance().getColorWithAlpha(0.1f))
                    }
                    break
                }
            }
        }
    }

    /**
     * Rest style, run by resetTask after release: restAlpha opacity, grey progress, a 2dp bar and
     * the small thumb.
     */
    fun applyIdleStyle() {
        alpha = restAlpha
        setBarColor(Color.parseColor("#b2b2b2"))
        // On API 23 and up the bar height comes from ProgressBar's min and max height fields;
        // below that the view's layout height is changed and the params are reassigned so the
        // change is applied.
        when {
            Build.VERSION.SDK_INT >= 23 -> {
                setOldMaxHeight(intDpToPx(2))
                setOldMinHeight(intDpToPx(2))
            }
            Build.VERSION.SDK_INT < 23 && layoutParams is ViewGroup.MarginLayoutParams -> {
                val params = layoutParams as ViewGroup.MarginLayoutParams
                params.height = intDpToPx(2)
                layoutParams = params
            }
        }
        val thumbDrawable = ResourcesCompat.getDrawable(resources, DrawableRes2.live_stream_sliding_seekbar_thumb, null)
        setThumb(thumbDrawable)
    }

    /**
     * Style while a finger is down: full opacity, white progress, a 6dp bar and the big thumb,
     * whose background layer setThumbColor then tints.
     */
    fun applyDragStyle() {
        alpha = 1f
        setBarColor(Color.parseColor("#FFFFFF"))
        when {
            Build.VERSION.SDK_INT >= 23 -> {
                setOldMaxHeight(intDpToPx(6))
                setOldMinHeight(intDpToPx(6))
            }
            Build.VERSION.SDK_INT < 23 && layoutParams is FrameLayout.LayoutParams -> {
                val params = layoutParams as FrameLayout.LayoutParams
                params.height = intDpToPx(6)
                layoutParams = params
            }
        }
        val thumbDrawable = ResourcesCompat.getDrawable(resources, DrawableRes2.live_stream_sliding_seekbar_thumb_big, null)

        setThumb(thumbDrawable)
        setThumbColor(thumbDrawable)
    }

    /**
     * Style between release and reset: full opacity, white progress, a 4dp bar and the middle
     * thumb.
     */
    fun applyActiveStyle() {
        alpha = 1f
        setBarColor(Color.parseColor("#FFFFFF"))
        when {
            Build.VERSION.SDK_INT >= 23 -> {
                setOldMaxHeight(intDpToPx(4))
                setOldMinHeight(intDpToPx(4))
            }
            Build.VERSION.SDK_INT < 23 && layoutParams is FrameLayout.LayoutParams -> {
                val params = layoutParams as FrameLayout.LayoutParams
                params.height = intDpToPx(4)
                layoutParams = params
            }
        }
        val thumbDrawable = ResourcesCompat.getDrawable(resources, DrawableRes2.live_stream_sliding_seekbar_thumb_middle, null)
        setThumb(thumbDrawable)
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending resetTask so that it does not run after the view leaves the window.
        handler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var isTouched = true
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                Logger.log("seekbar down")
                tracking = true
                downX = event.x
                downProgress = progress
                // Keeps parent containers from intercepting the rest of the gesture.
                parent.requestDisallowInterceptTouchEvent(true)
                // Cancels a reset left from an earlier release, so the idle style cannot replace
                // the drag style partway through this touch.
                handler.removeCallbacks(resetTask)
                applyDragStyle()
                slidingListener?.onTouchStart(downProgress)
            }
            MotionEvent.ACTION_MOVE -> {
                currentX = event.x
                val xMove = currentX - downX
                // 位移不超过 10 像素时不改变进度
                var isSmallMove = false
                // Travel of up to 10 px either way from downX leaves progress unchanged.
                if (Math.abs(xMove) <= 10) {
                    isSmallMove = true
                }
                if (!isSmallMove && width > 0) {
                    // Scales finger travel by max over the full view width. For example, with max
                    // 100, width 500, downProgress 20 and a 150 px move, progress is 20 + 150 *
                    // 100 / 500 = 50. Leftward travel lowers progress, toInt truncates toward
                    // zero, and the progress setter keeps the value within range.
                    val progressChange = xMove * max / width
                    val fPosition = downProgress + progressChange
                    val position = fPosition.toInt()
                    progress = position
                    slidingListener?.onProgressMove(position)
                }
                // A move reports the event as handled only while the finger stays inside the 10 px
                // dead zone; once progress changes it returns false.
                isTouched = isSmallMove
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                tracking = false
                applyActiveStyle()
                slidingListener?.onTouchEnd(progress)
                // Schedules the return to the rest style after 3000 ms; the next ACTION_DOWN
                // cancels it if it has not run yet.
                handler.postDelayed(resetTask, 3000)
            }
        }
        return isTouched
    }

    fun isTracking(): Boolean {
        return tracking
    }


    /**
     * 设置进度条的自定义高度
     *
     * @param height 高度，单位为像素
     */
    fun setCustomHeight(height: Int) {
        // On API 23 and up, sets both ProgressBar height bounds; below that, it only writes the
        // height into the current MarginLayoutParams object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setOldMaxHeight(height)
            setOldMinHeight(height)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = height
        }
    }

    /**
     * 通过反射设置 ProgressBar 的 mMaxHeight
     *
     * @param maxHeight 高度，单位为像素
     */
    @SuppressLint("DiscouragedPrivateApi")
    private fun setOldMaxHeight(maxHeight: Int) {
        // Writes ProgressBar's private field by reflection. Any failure, such as the field being
        // missing or inaccessible, is printed and leaves the height unchanged.
        try {
            val mMaxHeightField = ProgressBar::class.java.getDeclaredField("mMaxHeight")
            mMaxHeightField.isAccessible = true
            mMaxHeightField[this] = maxHeight
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 通过反射设置 ProgressBar 的 mMinHeight
     *
     * @param minHeight 高度，单位为像素
     */
    @SuppressLint("DiscouragedPrivateApi")
    private fun setOldMinHeight(minHeight: Int) {
        // Same reflective approach as setOldMaxHeight, applied to the lower height bound.
        try {
            val mMinHeightField = ProgressBar::class.java.getDeclaredField("mMinHeight")
            mMinHeightField.isAccessible = true
            mMinHeightField[this] = minHeight
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posted by onTouchEvent on release; when the delay expires it puts the seek bar back into the
     * idle style.
     */
    private class ResetRunnable(val seekBar: SlidingSeekBar) : Runnable {
        override fun run() {
            seekBar.applyIdleStyle()
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setSlidingListener(slidingListener: SlidingListener) {
        this.slidingListener = slidingListener
    }

    /**
     * Receives the progress at touch start, each progress set during a move, and the progress at
     * release or cancel.
     */
    interface SlidingListener {
        fun onTouchStart(progress: Int)
        fun onProgressMove(progress: Int)
        fun onTouchEnd(progress: Int)
    }
}
