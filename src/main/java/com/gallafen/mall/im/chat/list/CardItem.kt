/*
 * Models one chat card whose title and body arrive as JSON strings and are parsed on first use
 * into cached values. The getContentObject overloads and getContentSpannable share one cache,
 * contentObject, so whichever runs first fills it. A getContentObject call with another class
 * replaces the cached value. getContentSpannable reuses the cache only when it already holds text;
 * otherwise it parses the body again and overwrites the cache.
 */
package com.gallafen.mall.im.chat.list

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan

import androidx.annotation.Keep

import com.alibaba.fastjson.JSONObject

import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.base.common.ColorUtils
import com.r2.diablo.arch.library.base.util.ExceptionUtils
import com.r2.diablo.arch.library.base.util.JsonUtils

@Keep
class CardItem {

    var cardId: Int? = null

    var templateType: String? = null

    var cardType: String? = null

    var cartType: String? = null

    var cardTitle: String? = null

    // Title text taken from the cardTitle JSON; the raw cardTitle is used when it does not parse
    var titleString: String? = null
        get() {
            if (field == null) {
                val title = JsonUtils.parseObject(cardTitle, CardTitle::class.java)
                // Yields an empty string when the parsed title is null, or when parsing fails and
                // cardTitle is null. Because that empty string is non-null, later reads skip the
                // parse.
                field = (if (title == null) cardTitle else title.title) ?: ""
            }
            return field
        }
        private set

    var cardContent: String? = null

    private var contentObject: Any? = null

    fun<T> getContentObject(cls: Class<T>): T? {
        if (contentObject == null || !cls.isInstance(contentObject)) {
            // Strips every pair of backslash characters before parsing. A null result leaves the
            // cache empty, so the next call parses again.
            contentObject = JsonUtils.parseObject(cardContent?.replace("\\\\", ""), cls)
        }
        return contentObject as? T
    }

    fun<T> getContentObject(cls: Class<T>, getter: (cardContent: String?) -> T?): T? {
        if (contentObject == null || !cls.isInstance(contentObject)) {
            // The getter decides how the raw cardContent becomes T. A result that is not a cls
            // instance is still cached, but the next call runs the getter again.
            contentObject = getter.invoke(cardContent)
        }
        return contentObject as? T
    }

    fun getContentSpannable(): CharSequence {
        if (contentObject is CharSequence) {
            return contentObject as CharSequence
        }
        if (TextUtils.isEmpty(cardContent)) {
            return ""
        }
        try {
            val cardContents = JsonUtils.parseList(cardContent?.replace("\\\\", ""), CardContent::class.java)
            // True for a null list as well as an empty one, so both cache an empty string.
            if (cardContents?.isEmpty() != false) {
                contentObject = ""
            } else {
                val spannable = SpannableStringBuilder()
                for (content in cardContents) {
                    // For example, segments "a" and "b" with wholeBlock true on "b" build "a\nb".
                    val sp = SpannableString("${if (content.wholeBlock == true) "\n" else ""}${content.content ?: ""}")
                    if (content.color != null) {
                        sp.setSpan(
                            ForegroundColorSpan(
                                ColorUtils.getColorOrDefault(
                                    content.color,
                                    Color.parseColor("#919499")
                                )
                            ),
                            0,
                            sp.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    spannable.append(sp)
                }
                contentObject = spannable
            }
        } catch (e: Exception) {
            // Any failure while parsing or styling is reported with its stack trace and the raw
            // content, then cached as empty text so it is not retried.
            StatEventBuilder.create("im_text_card_error")
                .add("message", ExceptionUtils.getStackTraceString(e))
                .add("k1", cardContent)
                .send()
            contentObject = ""
        }
        // Each branch above stores a CharSequence in the cache, so this cast holds.
        return contentObject as CharSequence
    }

    var subContent: SubContent? = null

    var buttonGroup: List<ButtonItem>? = null

    var jumpUrl: String? = null

    var bizParams: JSONObject? = null

    var exposeStatDone: Boolean = false

    var localLoadingStatus = 0
}
