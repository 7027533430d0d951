/*
 * Shows a dialog with a save action and a cancel action. onCreateDialog inflates dialog_pop into a
 * CenteredDialog and routes a tap on the save text to saveListener. Touching view_touch or
 * clicking tv_cancel dismisses the dialog through the two listener classes. CenteredDialog sets up
 * its window once, when it is constructed.
 */
package com.gallafen.mall.picture.matisse.internal.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.commonlibrary.ui.JymDialog as PrivacyDialog
import lib.mall.picture.ui.res.R

/**
 * @Description 长按保存
 */
class SaveImageDialogFragment : BaseWindowDialogFragment() {
    var saveListener: DialogInterface.OnClickListener? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = CenteredDialog(context)
        val mDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pop, null)
        val viewTouch = mDialogView.findViewById<View>(R.id.view_touch)
        viewTouch.setOnTouchListener(DismissOnTouchListener(dialog))

        // 保存
        val tvCopy = mDialogView.findViewById<TextView>(R.id.tv_copy)
        tvCopy.text = "保存"
        tvCopy.setOnClickListener {
            // Passes 0 as which and leaves the dialog open, so closing it after saving is up to
            // the listener; a null listener makes the tap do nothing.
            saveListener?.onClick(dialog, 0)
        }

        // Cancel
        mDialogView.findViewById<View>(R.id.tv_cancel)?.apply {
            setOnClickListener(DismissOnClickListener(dialog))
        }
        dialog.setContentView(mDialogView)
        return dialog
    }

    class CenteredDialog(context: Context?) : PrivacyDialog(context, R.style.uikit_dialog) {
        init {
            // Runs in init, so the window settings are applied right after the PrivacyDialog
            // constructor.
            configureWindow()
        }

        fun configureWindow() {
            val window = window
            if (window != null) {
                // Removes the decor view's padding so the match-parent width is not inset.
                window.decorView.setPadding(0, 0, 0, 0)
                val layoutParams = window.attributes
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT // 设置宽度为匹配父布局
                layoutParams.height =
                    ViewGroup.LayoutParams.WRAP_CONTENT // 设置高度为包裹内容
                window.attributes = layoutParams
                window.setGravity(Gravity.CENTER) // 设置 Gravity 为居中
            }
            // Lets the back key cancel the dialog.
            setCancelable(true)
        }
    }
}
