/*
 * Runs the report flow for an IM conversation. gotoChatReport opens the report dialog with ids
 * taken from the conversation, and its result listener then sends a report event. After that it
 * shows either a thank-you toast or, when the result flag key_report_asset_loss_result is true, a
 * confirm dialog whose positive button opens the web security center. reportEvent,
 * showReportDialog and the dialog's click listener are reached only from that result callback.
 * Every method first checks a `$ipChange` dispatcher and hands the whole call to it when it
 * supports the method's key.
 */
package com.gallafen.mall.im.util

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import cn.gardero.im.core.entity.ConversationInfo

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.common.mtop.launchAndCollect
import com.gallafen.mall.im.api.IMChatAPI
import com.gallafen.mall.im.manager.ConversationManager
import com.gallafen.mall.login.api.UserLoginHelper
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener

import app.util.ToastUtils
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import app.domain.DomainUtil as HostConfig
import com.gallafen.mall.ui.dialog.DialogHelper
import com.gallafen.common.mtop.RequestParams as RequestBody
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle

/**
 * IM 举报活动工具类
 */
object ReportUtil {
    @JvmField
    @Transient
    var `$ipChange`: IpChange? = null

    /**
     * The activity may be null; the report page still opens, but no event is sent and no follow-up
     * dialog is shown.
     */
    fun gotoChatReport(conversationIdentity: ConversationInfo, activity: FragmentActivity?) {
        val change = `$ipChange`
        if (change != null && AndroidInstantRuntime.support(
                change,
                "-840857632"
            )
        ) {
            change.`ipc$dispatch`("-840857632", arrayOf<Any?>(this, conversationIdentity, activity))
            return
        }
        // 跳转到举报页
        val arguments = ExtraBundle()
            .putInt("report_biz_type", 1)
            .putString("report_biz_id", conversationIdentity.extension["bizId"] as String?)
            .putString("reported_uid", ConversationManager.getTargetUid(conversationIdentity)).create()
        // The bundle carries business type 1, the conversation's bizId extension (cast to String,
        // so a non-String value throws) and the target uid; the dialog's result comes back to the
        // listener below.
        Router.jumpTo(
            Router.Action("com.gallafen.mall.ui.dialog.report.ReportDialogFragment", arguments)
                .setResultListener(
                    object : IResultListener() {
                        override fun onResult(result: Bundle?) {
                            val change = `$ipChange`
                            if (change != null && AndroidInstantRuntime.support(
                                    change,
                                    "-1722027761"
                                )
                            ) {
                               change.`ipc$dispatch`("-1722027761", arrayOf<Any?>(this, result))
                                return
                            }
                            // A null result skips the event, the toast and the dialog entirely.
                            if (result != null) {
                                // getBoolean returns false when the key is absent, so a result
                                // without it takes the toast branch.
                                val isAssetLoss = result.getBoolean("key_report_asset_loss_result")
                                // The event is sent for both answers, before the toast or the
                                // dialog.
                                reportEvent(conversationIdentity, activity, isAssetLoss)
                                if (isAssetLoss) {
                                    // 有资金损失 去举报中心
                                    if (activity != null) {
                                        showReportDialog(activity)
                                    }
                                } else {
                                    ToastUtils.showToast("感谢你的反馈")
                                }
                            }
                        }
                    }
                )
        )
    }

    private fun reportEvent(conversationIdentity: ConversationInfo, activity: FragmentActivity?, isAssetLoss: Boolean) {
        val change = `$ipChange`
        if (change != null && AndroidInstantRuntime.support(
                change,
                "729483715"
            )
        ) {
            change.`ipc$dispatch`(
                "729483715",
                arrayOf<Any?>(this, conversationIdentity, activity, isAssetLoss)
            )
            return
        }
        // With a null activity, the event is dropped without any message.
        if (activity != null) {
            activity.launchAndCollect<String>({
                // The request names the current user as reporter. reportRole is seller when the
                // conversation's toUid extension equals that user id and buyer otherwise: toUid
                // "7" with user "7" gives seller, and toUid "8" gives buyer.
                val api = ApiServiceFactory.createService(IMChatAPI::class.java)
                // 会话对方为当前用户时，举报人是卖家
                val body = RequestBody.createBuilder()
                    .put("reportUid", UserLoginHelper.getUserId())
                    .put("bizScene", conversationIdentity.extension["scene"] as String?)
                    .put("triggerAction", "JUBAO")
                    .put("cid", conversationIdentity.conversationIdentity.targetId)
                    .put("isCheated", isAssetLoss)
                    .put("reportRole", if (conversationIdentity.extension["toUid"] as String? == UserLoginHelper.getUserId()) "seller" else "buyer")
                    .build()
                api.sendReportEvent(body)
            }, {})
        }
    }

    private fun showReportDialog(activity: Activity) {
        val change = `$ipChange`
        if (change != null && AndroidInstantRuntime.support(
                change,
                "-1174236585"
            )
        ) {
            change.`ipc$dispatch`("-1174236585", arrayOf<Any?>(this, activity))
            return
        }
        // The message and positive button point the user to the report center, and the negative
        // button defers; both buttons go to the shared SecurityCenterClickListener.
        DialogHelper.createConfirmDialog(
            activity, null,
            "感谢你的反馈。因你有资金损失，请前往举报中心详细反馈，我们将尽快处理?",
            "前往举报中心", "稍后再说", SecurityCenterClickListener, true
        ).show()
    }

    /**
     * A single stateless listener object. Its `$ipChange` is its own static field, separate from
     * ReportUtil's, so onClick is redirected only through this one.
     */
    private object SecurityCenterClickListener : DialogInterface.OnClickListener {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null

        override fun onClick(dialog: DialogInterface, i: Int) {
            val change = `$ipChange`
            if (change != null && AndroidInstantRuntime.support(
                    change,
                    "14986756"
                )
            ) {
                change.`ipc$dispatch`("14986756", arrayOf<Any?>(this, dialog, i))
                return
            }
            // Any button dismisses the dialog first.
            dialog.dismiss()
            if (i == DialogInterface.BUTTON_POSITIVE) {
                Router.open("https://" + HostConfig.getWebDomain() + "/tradeBuyer/security/center", null)
            }
        }
    }
}
