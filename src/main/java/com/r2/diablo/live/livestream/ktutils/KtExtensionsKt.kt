/*
 * Extension helpers for the live-stream UI: a flow error handler that hands every upstream failure
 * on as a DataException, a repeating tick flow, view visibility and click shortcuts, density and
 * color conversions, and ViewPager2 paging helpers. Most functions first read the file-level
 * ipChange. When AndroidInstantRuntime.support accepts the function's id, they pass the receiver
 * and arguments to ipc$dispatch and return its result; otherwise the local body runs. The helpers
 * share no other state, and each ViewPager2 scroll keeps its drag progress in local variables.
 */
package com.r2.diablo.live.livestream.ktutils

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.r2.diablo.live.livestream.exception.DataException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DensityUtil as DimensionUtil
import com.r2.diablo.live.base.ktutils.ViewClickListener

private var ipChange: IpChange? = null

/**
 * Only failures from upstream operators reach catch; exceptions thrown inside action or further
 * downstream are not handled here. A DataException passes through unchanged. Any other throwable
 * is logged and wrapped under the code "Un handle exception" with its message or a fixed fallback,
 * so action always receives a DataException and may emit replacement values.
 */
fun <T> Flow<T>.liveCatch(action: suspend FlowCollector<T>.(DataException) -> Unit): Flow<T> {
    val change = ipChange
    return if (AndroidInstantRuntime.support(change, "693545374")) change!!.`ipc$dispatch`(
        "693545374",
        arrayOf<Any?>(this, action)
    ) as Flow<T> else this.catch {
        if (it is DataException) {
            action(it)
        } else {
            Logger.d("=================liveCatch异常=================")
            Logger.d(it)

            action(DataException("Un handle exception", it.message ?: "未知异常"))
        }
    }
}

// Emits 0 right away and again after every interval, forever.
fun getIntervalFlow(interval: Long): Flow<Long> {
    return flow {
        while (true) {
            emit(0)
            // The flow is cold, so each collector runs its own loop, and cancelling the collecting
            // coroutine ends it at delay. With an interval of 1000, values arrive at about 0, 1000
            // and 2000 ms, plus the time the collector spends on each.
            delay(interval)
        }
    }
}

/**
 * Inside these getters, isBlank() with call syntax resolves to the standard library function, not
 * the property below. Null gives false here.
 */
val CharSequence?.isNotBlank: Boolean
    get() {
        val change = ipChange
        return if (AndroidInstantRuntime.support(change, "-236227435")) change!!.`ipc$dispatch`(
            "-236227435",
            arrayOf<Any?>(this)
        ) as Boolean else this != null && !isBlank()
    }

/**
 * Null gives false, unlike isNullOrBlank: null gives false, "  " gives true and "a" gives false.
 */
val CharSequence?.isBlank: Boolean
    get() {
        val change = ipChange
        return if (AndroidInstantRuntime.support(change, "-1770710840")) change!!.`ipc$dispatch`(
            "-1770710840",
            arrayOf<Any?>(this)
        ) as Boolean else this != null && isBlank()
    }


/**
 * Reading this property sets visibility as a side effect, so callers write view.visible as a
 * statement.
 */
val View.visible: Unit
    get() {
        val change = ipChange
        if (AndroidInstantRuntime.support(change, "-1205284447")) change!!.`ipc$dispatch`("-1205284447", arrayOf<Any?>(this)) else {
            visibility = View.VISIBLE
        }
    }

val View.invisible: Unit
    get() {
        val change = ipChange
        if (AndroidInstantRuntime.support(change, "1856478748")) change!!.`ipc$dispatch`("1856478748", arrayOf<Any?>(this)) else {
            visibility = View.INVISIBLE
        }
    }

val View.gone: Unit
    get() {
        val change = ipChange
        if (AndroidInstantRuntime.support(change, "-438861718")) change!!.`ipc$dispatch`("-438861718", arrayOf<Any?>(this)) else {
            visibility = View.GONE
        }
    }

/**
 * True only for VISIBLE, so an INVISIBLE view gives false here and false from isGone as well.
 */
val View.isVisible: Boolean
    get() {
        val change = ipChange
        return if (AndroidInstantRuntime.support(change, "1208641563")) change!!.`ipc$dispatch`(
            "1208641563",
            arrayOf<Any?>(this)
        ) as Boolean else visibility == View.VISIBLE
    }

val View.isGone: Boolean
    get() {
        val change = ipChange
        return if (AndroidInstantRuntime.support(change, "-531337800")) change!!.`ipc$dispatch`(
            "-531337800",
            arrayOf<Any?>(this)
        ) as Boolean else visibility == View.GONE
    }

val Float.pxToDp: Int
    get() {
        val change = ipChange
        return if (AndroidInstantRuntime.support(change, "1989558350")) change!!.`ipc$dispatch`(
            "1989558350",
            arrayOf<Any?>(this)
        ) as Int else DimensionUtil.pxToDp(this)
    }

fun View.backgroundColor(@ColorInt color: Int) {
    val change = ipChange
    if (AndroidInstantRuntime.support(change, "-1792106049")) change!!.`ipc$dispatch`(
        "-1792106049",
        arrayOf<Any?>(this, color)
    ) else {
        // A GradientDrawable is recolored in place and keeps its shape. A ColorDrawable gets the
        // new color, and a null background gets a fresh ColorDrawable. Any other drawable type is
        // left unchanged, so the call has no effect on it.
        when (val bg: Drawable? = background) {
            is GradientDrawable -> bg.setColor(color)
            is ColorDrawable -> bg.color = color
            else -> if (bg == null) background = ColorDrawable(color)
        }
    }
}

/**
 * setOnClickListener replaces any listener already on the view; onViewClick forwards the clicked
 * view to click.
 */
fun View.click(click: (view: View) -> Unit) {
    val change = ipChange
    if (AndroidInstantRuntime.support(change, "-1978697603")) change!!.`ipc$dispatch`("-1978697603", arrayOf<Any?>(this, click)) else {
        setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                val innerChange = ipChange
                if (AndroidInstantRuntime.support(innerChange, "371837431")) innerChange!!.`ipc$dispatch`("371837431", arrayOf<Any?>(this, v)) else {
                    click(v)
                }
            }
        })
    }
}

/**
 * These converters all delegate to DensityUtil, imported as DimensionUtil; the Context overloads
 * pass the given context as its first argument.
 */
fun Float.dpToPx(): Int {
    val change = ipChange
    return if (AndroidInstantRuntime.support(change, "1638620370")) change!!.`ipc$dispatch`(
        "1638620370",
        arrayOf<Any?>(this)
    ) as Int else DimensionUtil.dpToPx(this)
}

fun Float.dpToPxFloat(): Float {
    val change = ipChange
    return if (AndroidInstantRuntime.support(change, "-952638045")) change!!.`ipc$dispatch`(
        "-952638045",
        arrayOf<Any?>(this)
    ) as Float else DimensionUtil.dpToPxFloat(this)
}

fun Int.dimenToPx(): Int {
    val change = ipChange
    return if (AndroidInstantRuntime.support(change, "1638623253")) change!!.`ipc$dispatch`(
        "1638623253",
        arrayOf<Any?>(this)
    ) as Int else DimensionUtil.dimenToPx(this)
}

fun Int.dimenToPxFloat(): Float {
    val change = ipChange
    return if (AndroidInstantRuntime.support(change, "-952635162")) change!!.`ipc$dispatch`(
        "-952635162",
        arrayOf<Any?>(this)
    ) as Float else DimensionUtil.dimenToPxFloat(this)
}

fun Float.dpToPx(context: Context): Int {
    val change = ipChange
    return if (AndroidInstantRuntime.support(change, "-1351667696")) change!!.`ipc$dispatch`(
        "-1351667696",
        arrayOf<Any?>(this, context)
    ) as Int else DimensionUtil.dpToPx(context, this)
}

fun Int.dimenToPx(context: Context): Int {
    val change = ipChange
    return if (AndroidInstantRuntime.support(change, "-2115877331")) change!!.`ipc$dispatch`(
        "-2115877331",
        arrayOf<Any?>(this, context)
    ) as Int else DimensionUtil.dimenToPx(context, this)
}

/**
 * Null input and any string that Color.parseColor rejects both fall back to def. For example,
 * "#FF0000" gives opaque red, while "12ab" gives def. Catching Exception covers every failure
 * thrown by parseColor.
 */
@ColorInt
fun String?.parseColorOrDefault(@ColorInt def: Int): Int {
    val change = ipChange
    return if (AndroidInstantRuntime.support(change, "-101879659")) change!!.`ipc$dispatch`(
        "-101879659",
        arrayOf<Any?>(this, def)
    ) as Int else this?.let {
        try {
            Color.parseColor(it)
        } catch (e: Exception) {
            def
        }
    } ?: def
}

@ColorInt
fun String?.parseColor(): Int {
    val change = ipChange
    return if (AndroidInstantRuntime.support(change, "-1111666060")) change!!.`ipc$dispatch`(
        "-1111666060",
        arrayOf<Any?>(this)
    ) as Int else parseColorOrDefault(Color.BLACK)
}


/**
 * Relies on the pager's first child being a RecyclerView; otherwise the cast throws
 * ClassCastException.
 */
fun ViewPager2.recyclerView(): RecyclerView {
    val change = ipChange
    return if (AndroidInstantRuntime.support(change, "-154548523")) change!!.`ipc$dispatch`(
        "-154548523",
        arrayOf<Any?>(this)
    ) as RecyclerView else getChildAt(0) as RecyclerView
}

/**
 * Scrolls with a fake drag, so the caller chooses the duration and interpolator. pageWidth
 * defaults to the pager's width at call time, which is 0 before layout, and then nothing moves.
 */
fun ViewPager2.setCurrentItem(
    item: Int,
    durationMs: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    pageWidth: Int = width
) {
    val change = ipChange
    if (AndroidInstantRuntime.support(change, "1476470040")) change!!.`ipc$dispatch`(
        "1476470040",
        arrayOf<Any?>(this, item, durationMs, interpolator, pageWidth)
    ) else {
        // With a width of 1080, current item 1 and target 3, the distance is 2160. A lower target
        // gives a negative distance, and the same item gives 0.
        val pxToDrag: Int = pageWidth * (item - currentItem)
        // Keeps the last animated value so each update drags only the increment. Without it, every
        // step would re-apply the whole distance covered so far. Values 0, 500 and 1200 give drags
        // of 500 and 700.
        var previousValue = 0

        ValueAnimator.ofInt(0, pxToDrag).apply {
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val innerChange = ipChange
                    if (AndroidInstantRuntime.support(innerChange, "2073573502")) innerChange!!.`ipc$dispatch`(
                        "2073573502",
                        arrayOf<Any?>(this, animation)
                    ) else {
                        val currentValue = animation.animatedValue as Int
                        val currentPxToDrag = (currentValue - previousValue).toFloat()
                        // fakeDragBy takes a finger-style offset, so the increment is negated:
                        // moving toward a later item drags content toward the start.
                        this@setCurrentItem.fakeDragBy(-currentPxToDrag)
                        previousValue = currentValue
                    }
                }
            })
            // beginFakeDrag must precede fakeDragBy and endFakeDrag must follow it. The start
            // callback opens the drag, and onAnimationEnd closes it; ValueAnimator also calls
            // onAnimationEnd after a cancel.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    val innerChange = ipChange
                    if (AndroidInstantRuntime.support(innerChange, "-737535314")) innerChange!!.`ipc$dispatch`(
                        "-737535314",
                        arrayOf<Any?>(this, animator)
                    ) else {
                        this@setCurrentItem.endFakeDrag()
                    }
                }

                override fun onAnimationCancel(animator: Animator?) {
                    val innerChange = ipChange
                    if (AndroidInstantRuntime.support(innerChange, "-2088207327")) {
                        innerChange!!.`ipc$dispatch`(
                            "-2088207327",
                            arrayOf<Any?>(this, animator)
                        )
                    }
                }

                override fun onAnimationStart(animator: Animator?) {
                    val innerChange = ipChange
                    if (AndroidInstantRuntime.support(innerChange, "-1546234745")) innerChange!!.`ipc$dispatch`(
                        "-1546234745",
                        arrayOf<Any?>(this, animator)
                    ) else {
                        this@setCurrentItem.beginFakeDrag()
                    }
                }

                override fun onAnimationRepeat(animator: Animator?) {
                    val innerChange = ipChange
                    if (AndroidInstantRuntime.support(innerChange, "225368288")) {
                        innerChange!!.`ipc$dispatch`(
                            "225368288",
                            arrayOf<Any?>(this, animator)
                        )
                    }
                }

            })
            this.interpolator = interpolator
            duration = durationMs
            start()
        }
    }
}

/**
 * A single enforcer instance is registered as both the item-touch and the scroll listener, so it
 * sees touches and scroll changes together. Each call adds another enforcer.
 */
fun RecyclerView.enforceSingleScrollDirection() {
    val change = ipChange
    if (AndroidInstantRuntime.support(change, "1867648184")) change!!.`ipc$dispatch`(
        "1867648184",
        arrayOf<Any?>(this)
    ) else {
        val enforcer = SingleScrollDirectionEnforcer()
        addOnItemTouchListener(enforcer)
        addOnScrollListener(enforcer)
    }
}

// Forms that callers use beside the properties above.

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE frees the view's layout space; the invisible property keeps it.
 */
fun View.hide() {
    visibility = View.GONE
}

fun View.showView() = show()

fun View.hideView() = hide()

fun Float.toPx(): Float = dpToPxFloat()

/**
 * Only null and an empty string give false; "  " gives true, unlike the isNotBlank property.
 */
fun isNotEmptyString(text: String?): Boolean = !text.isNullOrEmpty()
