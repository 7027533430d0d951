package com.r2.diablo.live.base.ktutils

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.r2.diablo.live.livestream.exception.DataException
import kotlin.math.roundToInt
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.base.ktutils.ViewClickListener
import androidx.core.content.ContextCompat
import com.r2.diablo.arch.library.base.util.DensityUtil
import com.r2.diablo.live.livestream.ktutils.SingleScrollDirectionEnforcer
import com.r2.diablo.live.base.ktutils.setBackgroundColor as setBackgroundColorKeepingShape

fun <T> Flow<T>.liveCatch(action: suspend FlowCollector<T>.(DataException) -> Unit): Flow<T> {
  return catch { cause: Throwable ->
    if (cause is DataException) {
      this.action(cause)
    } else {
      Logger.d("=================liveCatch异常=================")
      Logger.d(cause)
      val dataException = DataException("Un handle exception", cause.message ?: "未知异常")
      this.action(dataException)
    }
  }
}

inline fun CharSequence?.isNotNullNotBlank(): Boolean {
  return this != null && this.isNotBlank()
}

inline fun CharSequence?.isNonNullBlank(): Boolean {
  return this != null && this.isBlank()
}


inline fun View.visible() {
  this.visibility = View.VISIBLE
}

inline fun View.gone() {
  this.visibility = View.GONE
}

/** view.gone() / view.visible() in call form. */
@JvmName("goneView")
fun gone(view: View) = view.gone()

@JvmName("visibleView")
fun visible(view: View) = view.visible()

inline fun View.invisible() {
  this.visibility = View.INVISIBLE
}

inline fun View.isVisible(): Boolean {
  return this.visibility == View.VISIBLE
}

inline fun View.isGone(): Boolean {
  return this.visibility == View.GONE
}

inline fun Int.getColorFromRes(context: Context): Int {
  return ContextCompat.getColor(context, this)
}

/**
 * Sets background color.
 *
 * @param color color.
 */
fun View.setBackgroundColor(@ColorInt color: Int) {
  val drawable = background
  // Other drawable types are left unchanged.
  when {
      drawable is GradientDrawable -> {
          drawable.setColor(color)
      }
      drawable is ColorDrawable -> {
          drawable.color = color
      }
      drawable == null -> {
          setBackground(ColorDrawable(color))
      }
  }
}

fun View.setOnClickAction(click: View.() -> Unit) {
  this.setOnClickListener(object : ViewClickListener() {
    override fun onViewClick(v: View) {
      click(v)
    }
  })
}

/**
 * 设置跑马灯效果
 */
fun TextView.setMarqueeText(text: CharSequence?, marqueeRepeat: Boolean = true) {
  setText(text)
  ellipsize = TextUtils.TruncateAt.MARQUEE
  isSingleLine = true
  // The marquee runs only on a single-line view that is selected.
  isSelected = true
  isFocusable = true
  isFocusableInTouchMode = true
  if (marqueeRepeat) {
      // -1 means the marquee repeats without limit.
      marqueeRepeatLimit = -1 // 重复
  }
}

/**
 * Converts dp to px.
 *
 * @return px value.
 */
inline fun Float.dpToPx(): Int {
  return DensityUtil.dpToPx(this)
}

fun Float.nonScaleDpToPx(): Int {
  return (this * DensityUtil.getDensity()).toInt()
}

/**
 * Converts dp to px.
 *
 * @return px float value.
 */
fun Float.dpToPxFloat(): Float {
  return this * DensityUtil.getDensity()
}

/**
 * Converts dp to px.
 *
 * @return px value.
 */
inline fun Int.intDpToPx(): Int {
  return DensityUtil.dpToPx(this)
}

/**
 * Converts dp to px.
 *
 * @return px float value.
 */
fun Int.intDpToPxFloat(): Float {
  return this * DensityUtil.getDensity()
}

/**
 * Converts dp to px.
 *
 * @param context given context.
 * @return px value.
 */
fun Float.dpToPxWithContext(context: Context): Int {
  return DensityUtil.dpToPx(context, this)
}

/**
 * Converts dp to px.
 *
 * @param context given context.
 * @return px float value.
 */
fun Float.dpToPxFloatWithContext(context: Context): Float {
  return this * DensityUtil.getDensity(context)
}

/**
 * @param context given context.
 * @return px value.
 */
fun Int.resToPx(context: Context): Int {
  return context.resources.getDimensionPixelSize(this)
}

/**
 * @param context given context.
 * @return px float value.
 */
fun Int.resToPxFloat(context: Context): Float {
  return context.resources.getDimension(this)
}

/**
 * Tried to parse given string to color or return given default if failed.
 *
 * @return parsed color or default.
 */
@ColorInt
fun String?.parseColorOrDefault(@ColorInt defaultColor: Int): Int {
  if (this == null) {
      return defaultColor
  }

  return try {
      Color.parseColor(this)
  } catch (ex: Exception) {
      // Formats that Color.parseColor rejects fall back to the default.
      defaultColor
  }
}

/**
 * Tried to parse given string to color or return black if failed.
 *
 * @return parsed color or black.
 */
@ColorInt
fun String?.parseColor(): Int {
  return parseColorOrDefault(Color.BLACK)
}

@ColorInt
fun Int?.withAlpha(@FloatRange(from = 0.0, to = 1.0) alpha: Float): Int? {
  if (this == null) return null
  // Only the alpha is scaled and rounded. For example, 255 × 0.5 = 127.5 becomes 128.
  return Color.argb((Color.alpha(this) * alpha).roundToInt(), Color.red(this), Color.green(this), Color.blue(this))
}



fun ViewPager2.getRecyclerView(): RecyclerView {
  // This relies on the pager's first child being its RecyclerView. The cast throws otherwise.
  return getChildAt(0) as RecyclerView
}


fun ViewPager2.setCurrentItemSafe(item: Int, smoothScroll: Boolean = true) {
  val count = adapter?.itemCount ?: null
  // This is true only when item is below the item count. With no adapter, nothing happens.
  if (count != null && count >= item + 1) {
    setCurrentItem(item, smoothScroll)
  }
}


/** Scrolls to [targetItem] by fake-dragging the pager over [duration] ms. */
fun ViewPager2.animateToItem(
  targetItem: Int,
  duration: Long,
  interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
  pageWidth: Int = this.width
) {
  // Offsets are in pixels from page 0. For example, going from item 1 to item 3 with a 1080 px
  // page gives 1080 and 3240, so 2160 px to drag.
  val initialValue = currentItem * pageWidth
  val targetValue = targetItem * pageWidth
  val pxToDrag: Int = targetValue - initialValue
  var previousValue = 0

  ValueAnimator.ofInt(0, pxToDrag).apply {
    addUpdateListener { valueAnimator ->
      val currentValue = valueAnimator.animatedValue as Int
      // Only the change since the last frame is dragged, because fakeDragBy takes a relative
      // offset. It is negated so that a positive distance moves toward later items.
      val currentPxToDrag = (currentValue - previousValue).toFloat()
      fakeDragBy(-currentPxToDrag)
      previousValue = currentValue
    }
    addListener(object : Animator.AnimatorListener {
      override fun onAnimationEnd(animator: Animator) {
        // ValueAnimator also calls onAnimationEnd after a cancel, so the drag is closed either
        // way.
        endFakeDrag()
      }

      override fun onAnimationCancel(animator: Animator) { /* Ignored */
      }

      override fun onAnimationRepeat(animator: Animator) { /* Ignored */
      }

      // The fake drag begins and ends with the animation, so every fakeDragBy call falls inside an
      // open drag.
      override fun onAnimationStart(animator: Animator) {
        beginFakeDrag()
      }
    })
    this.interpolator = interpolator
    this.duration = duration
  }.start()
}

fun RecyclerView.enforceSingleScrollDirection() {
  // A single enforcer is registered as both touch and scroll listener, so both see the same state.
  val singleScrollDirectionEnforcer = SingleScrollDirectionEnforcer()
  addOnItemTouchListener(singleScrollDirectionEnforcer)
  addOnScrollListener(singleScrollDirectionEnforcer)
}

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
  observe(lifecycleOwner, object : Observer<T> {
    override fun onChanged(t: T) {
      observer.onChanged(t)
      // The observer detaches after its first value, which may be the value already held when
      // observing starts.
      removeObserver(this)
    }

  })
}

/** Emits 0 endlessly, waiting [interval] ms after each emission. */
internal fun getIntervalFlow(interval: Long): Flow<Long> = flow {
  // This never completes on its own. It stops only when the collector is cancelled, which delay
  // observes.
  while (true) {
    emit(0L)
    delay(interval)
  }
}

// The forms below are the ones callers use without a receiver, or as properties.

@JvmName("intDpToPxOf")
fun intDpToPx(dp: Int): Int = dp.intDpToPx()

/** The property form the live room's game card reads (8.intDpToPx). */
val Int.intDpToPx: Int get() = intDpToPx()

@JvmName("intDpToPxFloatOf")
fun intDpToPxFloat(dp: Int): Float = dp.intDpToPxFloat()

@JvmName("dpToPxFloatOf")
fun dpToPxFloat(dp: Float): Float = dp.dpToPxFloat()

@ColorInt
@JvmName("parseColorOf")
fun parseColor(color: String?): Int = color.parseColor()

@ColorInt
@JvmName("parseColorOrDefaultOf")
fun parseColorOrDefault(color: String?, @ColorInt defaultColor: Int): Int = color.parseColorOrDefault(defaultColor)

@ColorInt
@JvmName("withAlphaOf")
fun withAlpha(color: Int?, @FloatRange(from = 0.0, to = 1.0) alpha: Float): Int? = color.withAlpha(alpha)

@JvmName("isNotNullNotBlankOf")
fun isNotNullNotBlank(text: CharSequence?): Boolean = text.isNotNullNotBlank()

/** The dp value in pixels. */
val Int.dp: Int
  get() = intDpToPx()

fun Int.px(context: Context): Int = DensityUtil.dpToPx(context, this)

fun View.setBgColor(@ColorInt color: Int) = setBackgroundColorKeepingShape(color)

fun CharSequence?.isEmptyText(): Boolean = this == null || this.isEmpty()

fun CharSequence?.isNotEmptyText(): Boolean = !isEmptyText()

@JvmName("enforceSingleScrollDirectionOf")
fun enforceSingleScrollDirection(recyclerView: RecyclerView) = recyclerView.enforceSingleScrollDirection()

/** The call form liveCatch(flow) { } of the live room's input view model: flow.liveCatch { }. */
@JvmName("liveCatchOf")
fun <T> liveCatch(flow: Flow<T>, action: suspend FlowCollector<T>.(DataException) -> Unit): Flow<T> = flow.liveCatch(action)
