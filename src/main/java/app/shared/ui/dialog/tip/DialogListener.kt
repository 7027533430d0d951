package app.shared.ui.dialog.tip

import android.app.Dialog

/** The answer of a tip dialog: confirm or cancel; either closes the dialog. */
open class DialogListener {
    open fun onConfirm(dialog: Dialog?) {
        dialog?.dismiss()
    }

    open fun onCancel(dialog: Dialog?) {
        dialog?.dismiss()
    }
}
