package common.app.privacy.helper

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.gallafen.privacy.ProtocolInfo
import com.r2.diablo.arch.component.navigation.Navigation

/**
 * The text of a privacy update: the message with the names of the changed protocols, each a link
 * to its page, in place of "%s" (or after the message when it has none).
 */
object ProtocolTextBuilder {
    fun buildProtocolText(context: Context?, message: String, protocols: List<ProtocolInfo>): CharSequence {
        val titles = protocols.map { "《${it.name}》" }
        val names = titles.joinToString("、")
        val text = if (message.contains("%s")) message.replace("%s", names) else message + names
        val spannable = SpannableString(text)
        var from = 0
        protocols.forEachIndexed { index, protocol ->
            val start = text.indexOf(titles[index], from)
            if (start < 0) return@forEachIndexed
            from = start + titles[index].length
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Navigation.jumpTo(protocol.url, null)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = 0xFF3A82FF.toInt()
                    ds.isUnderlineText = false
                }
            }, start, from, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
