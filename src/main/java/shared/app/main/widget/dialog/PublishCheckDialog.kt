package shared.app.main.widget.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.WindowManager
import com.gallafen.commonlibrary.ui.JymDialog

/** The window of the check before publishing a role: centred, as wide as the screen, see-through around its content. */
class PublishCheckDialog(context: Context?) : JymDialog(context) {
    init {
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.decorView.setPadding(0, 0, 0, 0)
            val attributes = it.attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.CENTER
            it.attributes = attributes
        }
        setCanceledOnTouchOutside(true)
    }
}
