package com.r2.diablo.live.livestream.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that shows [COLLAPSED_LINES] lines and opens to its full length on a tap
 * ([expandState] 0 collapsed, 1 expanded); the listener hears each change.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        const val STATE_COLLAPSED = 0
        const val STATE_EXPANDED = 1
        const val COLLAPSED_LINES = 2
    }

    interface ExpandListener {
        fun onExpand(view: ExpandableTextView?)

        fun onCollapse(view: ExpandableTextView?)
    }

    var expandState: Int = STATE_COLLAPSED
        private set

    private var expandListener: ExpandListener? = null

    init {
        maxLines = COLLAPSED_LINES
        setOnClickListener {
            if (expandState == STATE_COLLAPSED) expand() else collapse()
        }
    }

    fun setExpandListener(listener: ExpandListener?) {
        expandListener = listener
    }

    /** Sets the text in the given state (0 collapsed, 1 expanded); width is the room it lays out in. */
    fun setContent(content: CharSequence?, width: Int, state: Int) {
        if (width > 0 && layoutParams != null && layoutParams.width == 0) {
            layoutParams.width = width
        }
        text = content
        if (state == STATE_EXPANDED) expand() else collapse()
    }

    /** More text than the collapsed lines show. */
    fun canExpand(): Boolean = expandState == STATE_COLLAPSED && (layout?.let { it.lineCount > COLLAPSED_LINES || it.getEllipsisCount(it.lineCount - 1) > 0 } ?: false)

    fun expand() {
        expandState = STATE_EXPANDED
        maxLines = Int.MAX_VALUE
        expandListener?.onExpand(this)
    }

    fun collapse() {
        expandState = STATE_COLLAPSED
        maxLines = COLLAPSED_LINES
        expandListener?.onCollapse(this)
    }
}
