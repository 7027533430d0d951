/*
 * Hosts a wrapping, row-direction flexbox RecyclerView inside a FrameLayout whose height is capped
 * by the maxHeight attribute. initContainer reads the maxHeight and interceptTouch attributes and
 * inflates the layout holding the RecyclerView. It then installs a layout manager that cannot
 * scroll vertically, and callers supply items through setAdapter. onMeasure applies the height
 * cap. When interceptTouch is set, onInterceptTouchEvent sends every touch to the container
 * instead of its items.
 */
package com.gallafen.mall.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import lib.mall.app.res.R
import kotlin.math.min

class MaxHeightFlexContainer @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attr, defStyle) {
    /**
     * Int.MAX_VALUE, also the default when the attribute is absent, means no cap.
     */
    private var maxHeight = Int.MAX_VALUE
    private var interceptTouch: Boolean = false
    private var flexContainer: RecyclerView? = null
    private lateinit var layoutManager: FlexboxLayoutManager

    init {
        initContainer(context, attr)
    }

    private fun initContainer(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(
            attrs, R.styleable.MaxHeightFlexContainer
        ).apply {
            maxHeight = getDimensionPixelSize(
                    R.styleable.MaxHeightFlexContainer_maxHeight, Int.MAX_VALUE
            )
            interceptTouch = getBoolean(R.styleable.MaxHeightFlexContainer_interceptTouch, false)
            // The typed array must be recycled once its values are read.
            recycle()
        }

        // With this container as root, inflate attaches the layout and returns the container, so
        // the lookup searches the whole view.
        inflate(context, R.layout.view_max_height_flex_container, this).apply {
            flexContainer = this.findViewById<RecyclerView>(R.id.flexContainer)
            layoutManager = MaxHeightFlexContainerLayoutManager(
                context, context, FlexDirection.ROW, FlexWrap.WRAP
            )
            flexContainer?.layoutManager = this@MaxHeightFlexContainer.layoutManager
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return interceptTouch
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        var maxHeightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        // An exact height is clamped, e.g. EXACTLY 800 with maxHeight 500 becomes EXACTLY 500.
        if (maxHeightSpecMode == MeasureSpec.EXACTLY) {
            maxHeightSpecSize = min(maxHeightSpecSize, maxHeight)
        } else if (measuredHeight >= maxHeight) {
            maxHeightSpecSize = maxHeight
            maxHeightSpecMode = MeasureSpec.EXACTLY
        }

        super.onMeasure(
            widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                maxHeightSpecSize, maxHeightSpecMode
            )
        )
    }

    /**
     * 设置Adapter
     */
    fun <T : RecyclerView.ViewHolder> setAdapter(adapter: RecyclerView.Adapter<T>) {
        // Does nothing if the inflated layout had no flexContainer.
        flexContainer?.adapter = adapter
    }
}
