package app.shared.ui.dialog.tip

import android.content.Context
import android.content.DialogInterface
import com.gallafen.mall.ui.dialog.DialogHelper

/** A tip with a title, a message, and confirm and cancel buttons that answer to a [DialogListener]. */
object TipDialogs {
    @JvmStatic
    fun show(context: Context?, title: String, message: String, listener: DialogListener) {
        context ?: return
        DialogHelper.createDialog(context, title, message, "确定", "取消", DialogInterface.OnClickListener { dialog, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                listener.onConfirm(dialog as? android.app.Dialog)
            } else {
                listener.onCancel(dialog as? android.app.Dialog)
            }
        }).show()
    }
}
