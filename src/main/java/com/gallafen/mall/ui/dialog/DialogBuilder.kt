package com.gallafen.mall.ui.dialog

import android.content.Context
import android.content.DialogInterface
import com.gallafen.base.uikit.BaseDialog

/** Builds the app's tip dialogs (not yet shown): a title, a message and up to two buttons. */
class DialogBuilder {
    companion object {
        fun createTipDialog(context: Context, title: String?, message: String?, positiveText: String?,
                            negativeText: String?, listener: DialogInterface.OnClickListener?,
                            cancelable: Boolean): BaseDialog =
            DialogHelper.createDialog(context, title, message, positiveText, negativeText, listener, cancelable)
    }
}
