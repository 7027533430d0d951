/*
 * Builds a dialog with a title, a message and up to two buttons from one layout. createDialog,
 * createConfirmDialog and confirm all forward to showTwoActionDialog. It fills each view through
 * setTextWhenVisible, so an empty text hides its view, and wires the buttons to the listener or to
 * dismissal. It sets the window to 80% of the screen width and returns the dialog without calling
 * show(), so callers show it themselves.
 */
package com.gallafen.mall.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.gallafen.base.uikit.BaseDialog
import com.gallafen.mall.base.R
import com.r2.diablo.arch.library.base.util.DeviceUtil

object DialogHelper {

    /**
     * Gives Java callers the object itself.
     */
    val instance: DialogHelper
        get() = this

    /** The two-action dialog of [showTwoActionDialog], not yet shown; null texts count as empty. */
    fun createDialog(context: Context, title: String? = "", content: String? = "", positiveText: String? = "",
                     negativeText: String? = "", listener: DialogInterface.OnClickListener? = null,
                     cancelable: Boolean = false): BaseDialog =
        showTwoActionDialog(context, title ?: "", content ?: "", positiveText ?: "", negativeText ?: "", listener, cancelable)

    /**
     * Same as createDialog, with the text named message.
     */
    fun createConfirmDialog(context: Context, title: String? = "", message: String? = "", positiveText: String? = "",
                            negativeText: String? = "", listener: DialogInterface.OnClickListener? = null,
                            cancelable: Boolean = false): BaseDialog =
        createDialog(context, title, message, positiveText, negativeText, listener, cancelable)

    /**
     * Forwards to createDialog with the same arguments.
     */
    fun confirm(context: Context, title: String? = "", message: String? = "", positiveText: String? = "",
                negativeText: String? = "", listener: DialogInterface.OnClickListener? = null,
                cancelable: Boolean = false): BaseDialog =
        createDialog(context, title, message, positiveText, negativeText, listener, cancelable)

    /**
     * A null or hidden dialog is left alone, so repeated calls do nothing harmful.
     */
    fun dismiss(dialog: Dialog?) {
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
    }

    fun showTwoActionDialog(context: Context, title: String = "", content: String = "",
                            confirmText: String = "", cancelText: String = "", listener: DialogInterface.OnClickListener? = null,
                            cancelable: Boolean = false): BaseDialog {
        val dialog = BaseDialog(context, R.style.uikit_dialog)
        // With cancelable false, back presses and outside taps do not close the dialog.
        dialog.setCancelable(cancelable)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_one_or_two_action, null)
        //标题
        val titleView: TextView = view.findViewById<TextView>(R.id.total)
        //内容
        val msgView: TextView = view.findViewById<TextView>(R.id.text_version)
        //确定
        val confirmBtn: Button = view.findViewById<Button>(R.id.btn_ok)
        //取消
        val cancelBtn: Button = view.findViewById<Button>(R.id.btn_no)
        val divider = view.findViewById<View>(R.id.iv_divider)

        titleView.setTextWhenVisible(title)
        msgView.setTextWhenVisible(content)
        confirmBtn.setTextWhenVisible(confirmText)
        cancelBtn.setTextWhenVisible(cancelText)

        // With a listener, confirm reports -1 (BUTTON_POSITIVE) and cancel reports -2
        // (BUTTON_NEGATIVE). Neither button dismisses the dialog in that case, so the listener
        // must do it. Without a listener, a tap only dismisses.
        if(confirmText.isNotEmpty()){
            confirmBtn.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    if(listener != null){
                        listener.onClick(dialog, -1)
                    }else{
                        dialog.safeDismiss()
                    }
                }

            })
        }else{
            // An empty text on either button hides the divider, so a one-button dialog shows no
            // divider line.
            divider.visibility = View.GONE
        }

        if(cancelText.isNotEmpty()){
            cancelBtn.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    if(listener != null){
                        listener.onClick(dialog, -2)
                    }else{
                        dialog.safeDismiss()
                    }
                }
            })
        }else{
            divider.visibility = View.GONE
        }

        dialog.setContentView(view)
        val window = dialog.window
        val params = window?.attributes
        if (params != null) {
            // Example: a 1080 px wide screen gives an 864 px dialog; the height stays as the
            // window had it.
            val width = DeviceUtil.getScreenWidth().toDouble() * 0.8
            params.width = width.toInt()
        }
        // Writing the attributes back is what applies the new width.
        window?.attributes = params
        return dialog
    }
}
