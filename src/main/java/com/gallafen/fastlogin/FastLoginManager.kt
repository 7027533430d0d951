/*
 * Runs one fast login for an order. start() logs the start and asks the server for the order's
 * cloud-device token. On a good answer it shows the start dialog, whose copy button reports the
 * token as success. Each failure is both logged through stat and passed to the callback.
 */
package com.gallafen.fastlogin

import androidx.fragment.app.FragmentActivity
import com.gallafen.arch.netadapter.chain.ChainCallback
import com.gallafen.arch.netadapter.retrofit.base.Response
import com.gallafen.common.mtop.ApiServiceManager
import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.fastlogin.api.FastLoginCallback
import com.gallafen.fastlogin.model.TokenInfo

/**
 * One fast login of an order: the server gives the order's cloud-device token, the start dialog
 * shows it, and the dialog's main button hands the token to the callback.
 */
class FastLoginManager(private val activity: FragmentActivity, private val order: String) {

    fun start(callback: FastLoginCallback) {
        stat("fast_login_start", order, "")
        ApiServiceManager.getService(FastLoginAPI::class.java)
            .getCloudDeviceToken(mapOf("orderCode" to order))
            .enqueue(object : ChainCallback<TokenInfo> {
                override fun onFinish(response: Response<TokenInfo>) {
                    val tokenInfo = response.data
                    // A success flag with no data counts as a failure. The log gets empty strings
                    // for a missing code or message, while the callback gets them as they are.
                    if (!response.isSuccess || tokenInfo == null) {
                        stat("fast_login_token_fail", response.code ?: "", response.message ?: "")
                        callback.onFail(response.code, response.message)
                        return
                    }
                    showStartDialog(tokenInfo, callback)
                }
            })
    }

    private fun showStartDialog(tokenInfo: TokenInfo, callback: FastLoginCallback) {
        // Showing a DialogFragment after the activity has saved its state throws. A page that is
        // finishing or has saved its state therefore ends in onFail instead.
        if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) {
            callback.onFail("activity_gone", "页面已关闭")
            return
        }
        val dialog = FastLoginDialogFragment()
        dialog.dialogType = 1
        dialog.tokenInfo = tokenInfo
        // Each tap on the dialog's copy button calls onSuccess again with the same token.
        dialog.copyListener = android.view.View.OnClickListener { callback.onSuccess(tokenInfo) }
        dialog.show(activity.supportFragmentManager, "fast_login")
    }

    companion object {
        @JvmStatic
        fun stat(action: String, k1: String?, k2: String?) {
            BizLogBuilder.create(action).put("k1", k1).put("k2", k2).commit()
        }
    }
}
