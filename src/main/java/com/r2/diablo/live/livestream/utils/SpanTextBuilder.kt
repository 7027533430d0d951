package com.r2.diablo.live.livestream.utils

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * A SpannableStringBuilder that appends a piece of text with the spans that style it.
 */
class SpanTextBuilder : SpannableStringBuilder() {
    /** Supplies the span for a piece of text when it is appended (null: none). */
    interface Provider {
        fun provide(): Any?
    }

    /** Appends the text with every given span over it; null text appends nothing. */
    fun appendSpan(text: CharSequence?, vararg spans: Any?): SpanTextBuilder {
        if (text.isNullOrEmpty()) return this
        val start = length
        append(text)
        spans.forEach { if (it != null) setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }

    fun appendWithProvider(text: CharSequence?, provider: Provider): SpanTextBuilder = appendSpan(text, provider.provide())
}
