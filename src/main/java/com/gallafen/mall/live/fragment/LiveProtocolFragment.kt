/*
 * Shows the live-streaming disclaimer as a dialog owned by a window dialog fragment.
 * onCreateDialog builds a ProtocolDialog, whose constructor sizes and centers its window. It then
 * inflates live_protocol_tip into the dialog and fills in the title, the message from
 * live_protocol_str and the confirm button text. Tapping the button dismisses the fragment. The
 * fragment marks itself cancelable when its view is created and reports a fixed priority to its
 * base class.
 */
package com.gallafen.mall.live.fragment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.gallafen.base.uikit.BaseDialog as CommonDialog
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.mall.live.R
import com.gallafen.base.uikit.R as UikitR

/**
 * usage: 直播协议
 * class: com.gallafen.mall.live.fragment.LiveProtocolFragment
 */
class LiveProtocolFragment: BaseWindowDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = ProtocolDialog(context)
        var view = LayoutInflater.from(context).inflate(R.layout.live_protocol_tip, null)
        dialog.setContentView(view)
        // This replaces the false set in ProtocolDialog's init with the fragment's own cancelable
        // flag. Canceling by touching outside stays disabled.
        dialog.setCancelable(isCancelable)
        (dialog.findViewById<View>(R.id.dialog_titleTextView) as TextView).text = "免责申明"
        (dialog.findViewById<View>(R.id.dialog_messageTextView) as TextView).text = this.getString(R.string.live_protocol_str)
        (dialog.findViewById<View>(R.id.btnSure) as TextView).text = "我知道了"
        dialog.findViewById<TextView>(R.id.btnSure).setOnClickListener{
            dismiss()
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        setCancelable(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun getPriority(): Int {
        return 1000
    }

    class ProtocolDialog(context: Context?) : CommonDialog(context, UikitR.style.uikit_dialog) {
        init {
            configureWindow()
        }

        fun configureWindow() {
            val dialogWindow = window
            if (dialogWindow != null) {
                // Clearing the decor padding lets the MATCH_PARENT width reach the window edges.
                // Height wraps the inflated content.
                dialogWindow.decorView.setPadding(0, 0, 0, 0)
                val lp = dialogWindow.attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                dialogWindow.attributes = lp
                dialogWindow.setGravity(Gravity.CENTER)
            }
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

}
