/*
 * Shows a non-cancellable dialog asking the user to accept updated privacy protocols listed in
 * updateProtocols. The first refusal turns the same dialog into a second warning state through
 * showLastChance, and a refusal there kills the process through ExitClickListener. Agreeing in
 * either state stamps each protocol with the current time, logs a click and dismisses the dialog.
 * ShowListener logs an exposure when the dialog appears. Every method first offers its call to the
 * shared IpChange hook.
 */
package com.gallafen.privacy.ui

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.privacy.ProtocolInfo
import com.gallafen.commonlibrary.ui.JymDialog as PrivacyDialog
import com.gallafen.mall.res.LayoutIds
import com.gallafen.mall.res.StringIds
import com.gallafen.mall.res.StyleIds
import com.gallafen.mall.res.ViewIds
import common.app.privacy.helper.ProtocolTextBuilder
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger

/**
 * 隐私协议更新弹层
 */

class PrivacyUpdateDialogFragment : BaseWindowDialogFragment() {
    /**
     * The message text is built from this list when the dialog is created, so set it before that;
     * later changes only affect agreement stamping.
     */
    var updateProtocols: List<ProtocolInfo>? = null
        get() {
            val ipChange = `$ipChange`
            return if (AndroidInstantRuntime.support(ipChange, "-552681830")) {
                @Suppress("UNCHECKED_CAST")
                ipChange!!.`ipc$dispatch`("-552681830", *arrayOf<Any?>(this)) as List<ProtocolInfo>?
            } else {
                field
            }
        }
        set(value) {
            val ipChange = `$ipChange`
            if (AndroidInstantRuntime.support(ipChange, "-916384502")) {
                ipChange!!.`ipc$dispatch`("-916384502", *arrayOf<Any?>(this, value))
            } else {
                field = value
            }
        }

    private var lastChance = false
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "2067688545")) {
            return ipChange!!.`ipc$dispatch`(
                "2067688545",
                *arrayOf<Any?>(this, savedInstanceState)
            ) as Dialog
        } else {
            Logger.log("checkPrivacyUpdate onCreateDialog", *arrayOf())
            // Reset here so each newly created dialog starts in the first, pre-refusal state.
            lastChance = false
            val dialog = PrivacyDialog(activity, StyleIds.uikit_dialog)
            dialog.setContentView(LayoutIds.privacy_dialog_user)
            // The layout must supply these ids, because tvMsg and both buttons are used below
            // without null checks.
            val tvMsg = dialog.findViewById<TextView>(ViewIds.tvMsg)
            //这两个按键是动态替换的
            val btnAuth = dialog.findViewById<TextView>(ViewIds.btn_authorization)
            val tvRefuse = dialog.findViewById<TextView>(ViewIds.tv_refused)

            //这个针对更新的的弹层，有着特别的文案
            btnAuth?.text = "同意并继续"
            tvRefuse?.text = "不同意"
            tvMsg.highlightColor = 0//去除超链接的背景色
            tvMsg.movementMethod = LinkMovementMethod.getInstance() //响应点击事件必须设置
            // Without protocols, the layout's default message text is left in place.
            if (updateProtocols != null) {
                tvMsg.text = ProtocolTextBuilder.buildProtocolText(
                    activity, EnvironmentSettings
                        .getInstance()
                        .application
                        .resources.getString(StringIds.privacy_update_content), updateProtocols!!
                )
            }
            // The first refusal does not close anything; it rewrites the open dialog in place.
            tvRefuse.setOnClickListener {
                showLastChance()
            }

            // Agreement is recorded before dismissal, so the stored times exist once the dialog is
            // gone.
            btnAuth.setOnClickListener {
                doAuthorization()
                dialog.dismiss()
            }

            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)

            //显示时上报曝光
            dialog.setOnShowListener(ShowListener)

            // The fragment is also marked non-cancellable, so neither the back key nor an outside
            // touch closes it.
            setCancelable(false)
            return dialog
        }

    }

    /**
     * Writes one key per protocol, all with the same timestamp. Protocols A and B agreed at time T
     * give key_privacy_agree_time_A = T and key_privacy_agree_time_B = T. A null name produces the
     * suffix null, duplicate names overwrite the same key, and a null list stores and logs
     * nothing.
     */
    private fun doAuthorization() {
        //记录每个协议的同意时间并上报
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "2041909651")) {
            ipChange!!.`ipc$dispatch`("2041909651", *arrayOf<Any?>(this))
        } else if (updateProtocols != null) {
            val agreeTime = System.currentTimeMillis()
            val settings = EnvironmentSettings.getInstance().keyValueStore
            for (protocolInfo in updateProtocols!!) {
                settings.put("key_privacy_agree_time_" + protocolInfo.name, agreeTime)
            }
            StatEventBuilder.makeClick("click").location(
                "privacyupdatedialog",
                "agree", ""
            ).commit()
        }

    }

    /**
     * 弹出最后一次消息确认
     */
    private fun showLastChance() {
        val ipChange = `$ipChange`
        if (AndroidInstantRuntime.support(ipChange, "72433090")) {
            ipChange!!.`ipc$dispatch`("72433090", *arrayOf<Any?>(this))
        } else {
            // Each view is looked up on the fragment's current dialog, and the update is skipped
            // if that dialog or view is absent.
            lastChance = true
            val dialog = dialog
            val title = dialog?.findViewById<TextView>(ViewIds.tv_title)
            val dialog1 = dialog
            val msg = dialog1?.findViewById<TextView>(ViewIds.tvMsg)
            val dialog2 = dialog
            val btn_authorization = dialog2?.findViewById<TextView>(ViewIds.btn_authorization)
            val dialog3 = dialog
            val btn_refuse = dialog3?.findViewById<TextView>(ViewIds.tv_refused)
            title?.text = "温馨提示"
            btn_authorization?.text = "同意并继续使用"
            btn_refuse?.text = "仍不同意"
            if (updateProtocols != null) {
                msg?.text = ProtocolTextBuilder.buildProtocolText(
                    activity,
                    EnvironmentSettings.getInstance().application.resources.getString(StringIds.second_privacy_content), updateProtocols!!
                )
            }
            // A second refusal exits the app.
            btn_refuse?.setOnClickListener(ExitClickListener)
            // This replaces the first-state listener and agrees and dismisses just as before.
            btn_authorization?.setOnClickListener {
                doAuthorization()
                val dialog = this@PrivacyUpdateDialogFragment.dialog
                dialog?.dismiss()
            }
        }

    }

    override fun getPriority(): Int {
        val ipChange = `$ipChange`
        return if (AndroidInstantRuntime.support(ipChange,"193001114")) {
            ipChange!!.`ipc$dispatch`("193001114", *arrayOf<Any?>(this)) as Int

        } else {
            // A fixed priority value reported to BaseWindowDialogFragment.
            1100
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shared by every instance of this fragment.
     */
    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

}
