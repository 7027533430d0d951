/*
 * An upgrade download progress dialog. onCreateDialog inflates the layout into an
 * UpgradeProgressDialog and keeps its progress bar and text views. updateProgress posts UI updates
 * only when the value rises, and does nothing before onCreateDialog has run because mTvProgress is
 * still null. For a non-cancelable fragment, tapping the dialog at 100% opens filePath, so the
 * caller must set filePath before the download completes.
 */
package com.gallafen.upgrade

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadUtils2
import com.r2.diablo.arch.library.base.util.DeviceInfo2
import app.ui.dialog.SafeDialog
import app.base.upgrade.FileOpener
import app.base.upgrade.R
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment

class ProgressDialogFragment: BaseWindowDialogFragment() {
    private var mProgressBar: ProgressBar? = null
    private var mTvProgress: TextView? = null
    var filePath: String? = null

    /**
     * Stores the last value applied by the posted runnable, so repeated or lower values are
     * ignored.
     */
    private var lastProgress = 0
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = UpgradeProgressDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade_progress,null)

        dialog.setContentView(view)
        // The constructor already set the dialog cancelable; this line runs later, so the
        // fragment's isCancelable is what applies.
        dialog.setCancelable(isCancelable)
        mProgressBar = view.findViewById(R.id.progressbar);
        mTvProgress = view.findViewById(R.id.tv_progress);

        if (!isCancelable) {
            // 点击进行安装
            view.setOnClickListener {
                // Only exactly 100 opens the file; earlier taps do nothing.
                if(mProgressBar?.progress==100){
                    FileOpener.openFile(context,filePath)
                }
            }
        }

        return dialog
    }

    fun updateProgress(progress: Int) {
        // For example, with lastProgress at 40, a call with 40 is dropped and a call with 41 is
        // posted.
        if(mTvProgress!=null && progress>lastProgress){
            ThreadUtils2.post(object : Runnable {
                override fun run() {
                    mProgressBar!!.progress=progress
                    // Shows the value as a percentage, for example "41%".
                    mTvProgress!!.setText(progress.toString()+"%")
                    lastProgress = progress
                }
            })
        }
    }


    override fun getPriority(): Int {
        return 1000
    }

    /**
     * 对class[Dialog]进行属性调整
     *
     * 1. 去除白色的边框。[configureWindow]
     */
    class UpgradeProgressDialog(context: Context?): SafeDialog(context, R.style.uikit_dialog) {

        init {
            // Runs during construction, before the fragment calls setContentView and setCancelable
            // on this dialog.
            configureWindow()
        }

        private fun configureWindow() {
            var window = window;
            window?.decorView?.setPadding(0, 0, 0, 0)
            window?.let {
                var params = it.attributes
                // A fixed 275dp width, converted to pixels for the device; the height follows the
                // content.
                params.width = DeviceInfo2.dpToPx(it.context, 275f)
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                it.attributes = params
            }
            setCancelable(true)
            // Taps outside the dialog never dismiss it, whatever the cancelable setting.
            setCanceledOnTouchOutside(false)
            setOnKeyListener(BackKeyListener)
        }

        private object BackKeyListener : DialogInterface.OnKeyListener {
            override fun onKey(
                dialog: DialogInterface?,
                keyCode: Int,
                event: android.view.KeyEvent?
            ): Boolean {
                // Returning true consumes every back-key event, so back never closes the dialog,
                // even when it is cancelable; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK
            }
        }
    }
}
