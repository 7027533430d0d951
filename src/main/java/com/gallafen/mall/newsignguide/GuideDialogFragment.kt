/*
 * Shows a non-dismissable guide dialog whose single button hands the user over to the app under
 * NEW_PACKAGE_NAME. onCreateDialog builds the window, blocks cancel, outside touches and the back
 * key, and wires the button to jumpToNewPackage. That method forwards the current activity's
 * intent data and extras, plus values identifying this app and device, to the other app's launcher
 * activity.
 */
package com.gallafen.mall.newsignguide

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.commonlibrary.ui.JymDialog as PrivacyDialog
import com.gallafen.mall.res.ResourceIds
import com.gallafen.mall.res.ResourceLayouts
import app.common.resources.values.ResourceStyles
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.common.AppConfig
import com.r2.diablo.arch.library.base.util.DeviceInfo

class GuideDialogFragment : BaseWindowDialogFragment() {

    private fun jumpToNewPackage() {
        activity?.apply {
            // Null when no app with that package is installed or it has no launcher entry; every
            // later step then does nothing, including startActivity.
            val launchIntent = packageManager.getLaunchIntentForPackage(NEW_PACKAGE_NAME)
            launchIntent?.data = intent.data
            // Falls back to an empty Bundle when the launching intent has no extras, so putExtras
            // always receives a bundle.
            val bundle = intent?.extras ?: Bundle() //至少加一个空的参数
            launchIntent?.putExtras(bundle)
            try {
                launchIntent?.putExtra("old_version_name", "9.5.2")
                launchIntent?.putExtra("old_version_code", 9052.toString())
                launchIntent?.putExtra("old_application_id", "com.gallafen.mall")
                launchIntent?.putExtra("old_utdid", DeviceInfo.getUtdid())
                launchIntent?.putExtra("old_channel", AppConfig.getChannel())
            } catch (e: Exception) {
                Logger.error(e)
            }
            // Launches the other app's activity in a task of its own rather than on top of this
            // app's back stack.
            launchIntent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            launchIntent?.apply {
                startActivity(this)
            }
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = PrivacyDialog(activity, ResourceStyles.uikit_dialog)
        // 去除padding
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        // Sizes the window to its content after the decor padding is removed; the attributes must
        // be assigned back for the change to apply.
        val layoutParams = dialog.window?.attributes
        layoutParams?.width = WindowManager.LayoutParams.WRAP_CONTENT
        layoutParams?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = layoutParams
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        //设置返回事件的监听
        dialog.setOnKeyListener(BackKeyListener.instance)
        val view: View = View.inflate(activity, ResourceLayouts.v3_guide_dialog, null)
        view.findViewById<TextView>(ResourceIds.close_dialog).setOnClickListener {
            jumpToNewPackage()
        }
        dialog.setContentView(view)
        return dialog
    }

    override fun getPriority(): Int {
        return 2000
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        // 新app的包名
        const val NEW_PACKAGE_NAME = "com.gallafen.gcmall"
    }
}
