/*
 * Each show builds a fresh vertical list of rows from the templates and wraps it in a focusable
 * PopupWindow that closes on an outside touch. The window is kept in popup so that a row click can
 * dismiss it before running that row's action.
 */
package lib.shared.sdk.live.stream.widget.view.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.r2.diablo.live.livestream.entity.gift.Template

/** A popup above the count field: one row per preset count, then "other" for a number of one's own. */
class GiftCountPopup(
    private val context: Context,
    private val templates: List<Template>,
    private val listener: OnActionListener?
) {

    interface OnActionListener {
        fun onItemSelected(num: Int)

        fun onCustomOperate()
    }

    private var popup: PopupWindow? = null

    fun show(anchor: View) {
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setBackgroundColor(Color.WHITE)
        for (template in templates) {
            // The row reads the template's num, a space, then its description. For example, num 99
            // with a null description reads "99 ".
            list.addView(row("${template.num} ${template.description ?: ""}") { listener?.onItemSelected(template.num) })
        }
        list.addView(row("其他数量") { listener?.onCustomOperate() })
        val window = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // A background drawable is set so that outside touches can dismiss the window.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.isOutsideTouchable = true
        popup = window
        window.showAsDropDown(anchor)
    }

    private fun row(text: String, action: () -> Unit): TextView {
        val view = TextView(context)
        view.text = text
        view.setTextColor(Color.BLACK)
        // The padding is in pixels, not dp.
        view.setPadding(24, 16, 24, 16)
        view.setOnClickListener {
            popup?.dismiss()
            action()
        }
        return view
    }
}
