package sdk.shared.core.live.stream.fans.badge

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan

/**
 * The fans badge of a live room viewer: the fans label and level as a styled span, on a colour
 * that steps with the level. No badge (null) below level 1.
 */
class FansBadgeHelper {

    /** Receives the badge of a subscribe or chat row; null when there is none. */
    interface Callback {
        fun onResult(span: SpannableString?) {}

        fun onBadgeLoaded(string: SpannableString) {}
    }

    /** Receives the badge of a top (enter room) message; null when there is none. */
    interface FansBadgeCallback {
        fun onBadge(ss: SpannableString?)
    }

    companion object {
        private const val DEFAULT_LABEL = "粉丝"
        private val LEVEL_COLORS = intArrayOf(
            Color.parseColor("#7FB3FF"), Color.parseColor("#4CC38A"),
            Color.parseColor("#FFB23F"), Color.parseColor("#FF6A4D"), Color.parseColor("#C25CFF")
        )

        /** Levels 1-5 take the first colour, 6-10 the second, and so on up to the last. */
        @JvmStatic
        fun levelColor(level: Int): Int =
            LEVEL_COLORS[((level - 1) / 5).coerceIn(0, LEVEL_COLORS.size - 1)]

        @JvmStatic
        fun badgeText(level: Int, fansLabel: String?): SpannableString? {
            if (level <= 0) return null
            val label = if (fansLabel.isNullOrEmpty()) DEFAULT_LABEL else fansLabel
            val span = SpannableString(" $label $level ")
            span.setSpan(BackgroundColorSpan(levelColor(level)), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            span.setSpan(ForegroundColorSpan(Color.WHITE), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return span
        }

        /** The badge text scaled by [scale] (the subscribe button's badge). */
        @JvmStatic
        fun createFansBadgeText(level: Int, fansLabel: String?, scale: Float, callback: Callback) {
            val span = badgeText(level, fansLabel)
            span?.setSpan(RelativeSizeSpan(scale), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            callback.onResult(span)
        }

        /** The level badge [size] px high (a chat row's); told only when there is one. */
        @JvmStatic
        fun loadLevelBadge(level: Int, size: Int, callback: Callback) {
            val span = badgeText(level, null) ?: return
            if (size > 0) {
                span.setSpan(AbsoluteSizeSpan(size * 2 / 3), 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            callback.onBadgeLoaded(span)
        }

        @JvmStatic
        fun getSpannableForTextView(level: Int, fansLabel: String?, callback: FansBadgeCallback) {
            callback.onBadge(badgeText(level, fansLabel))
        }
    }
}
