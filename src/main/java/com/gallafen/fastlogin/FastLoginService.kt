/*
 * Implements IFastLoginService and registers it through ServiceRegister. It runs the native
 * environment check with a stat event before and after it, and returns a new VMOS bridge handler
 * on each call. It starts a new FastLoginManager for each login. It opens ExecScriptFragment
 * either as a visible page or silently behind a loading dialog that closes when a result arrives.
 */
package com.gallafen.fastlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.base.fastlogin.R
import app.ui.dialog.SafeDialog
import com.gallafen.browser.api.BridgeHandler
import com.gallafen.fastlogin.api.FastLoginCallback
import com.gallafen.fastlogin.api.IFastLoginService
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener

@ServiceRegister(serviceInterface = IFastLoginService::class)
class FastLoginService : IFastLoginService {
    override fun checkEnvInfo(): String {
        FastLoginManager.stat("fast_login_local_check_start", "", "")
        val message = FastLoginJNI.checkEnvInfo()
        // The result stat carries a category code mapped from the native message, plus the raw
        // message. For example, "50700" maps to "3", and "20000" or any unlisted message maps to
        // "0".
        FastLoginManager.stat(
            "fast_login_local_check_result",
            when (message) {
                "50400" -> "1"
                "50900" -> "4"
                "50100" -> "1"
                "50200" -> "1"
                "50300" -> "1"
                "50700" -> "3"
                "50600" -> "2"
                "20000" -> "0"
                else -> "0"
            },
            message
        )
        return message
    }
    override fun getVMOSHandler(): BridgeHandler {
        return VMOSBridgeHandler()
    }

    override fun startFastLogin(
        activity: FragmentActivity,
        order: String,
        callback: FastLoginCallback
    ) {
        // A new manager is built on each call, and no reference to it is kept here.
        FastLoginManager(
            activity, order
        ).start(callback)
    }

    override fun toExecScriptPage(
        url: String?,
        json: String?,
        ua: String?,
        title: String?,
        showBack: Boolean,
        iResultListener: IResultListener
    ) {
        ExecScriptFragment.open(
            url,
            json,
            ua,
            title,
            showBack,
            invisible = false,
            iResultListener
        )
    }

    override fun toExecScriptPageSilent(
        activity: FragmentActivity,
        url: String?,
        json: String?,
        iResultListener: IResultListener
    ) {
        val loadingDialog = showLoadingDialog(activity)
        // Silent mode passes no user agent, an empty title, no back button and invisible set to
        // true. It wraps the listener so the loading dialog is dismissed before the bundle is
        // forwarded.
        ExecScriptFragment.open(
            url,
            json,
            null,
            "",
            false,
            true,
            object : IResultListener() {
                override fun onResult(bundle: Bundle?) {
                    loadingDialog.dismiss()
                    iResultListener.onResult(bundle)
                }
            }
        )
    }

    // 添加获取信息加载弹窗
    private fun showLoadingDialog(activity: FragmentActivity): SafeDialog {
        // Uses CenteredDialog, which already blocks outside touches and the back key; the dialog
        // is shown at once and is dismissed only from onResult.
        val progressDialogView = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_fast_login_loading, null)
        val textView: TextView = progressDialogView.findViewById(R.id.tv_loading_text)
        textView.text = "获取信息中"
        val dialog = FastLoginDialogFragment.CenteredDialog(activity)
        dialog.setContentView(progressDialogView)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
        return dialog
    }
}
