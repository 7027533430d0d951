/*
 * Builds a non-cancelable consent dialog whose message contains two tappable document titles, and
 * sends the user to the next step of the privacy flow. Tapping a title queues a protocol viewer
 * for that document and closes this dialog. Agreeing stores the consent flag and reports to
 * okListener, while refusing queues the third dialog. The same okListener is passed to every
 * dialog queued from here, so whichever dialog finally records consent can notify the original
 * caller. Follow-up dialogs go through JymWindowQueue instead of being shown directly.
 */
package com.gallafen.privacy.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import app.ui.dialog.SafeDialog
import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.base.winqueue.JymWindowQueue
import com.gallafen.privacy.R

class PrivacySecondDialogFragment : BaseWindowDialogFragment() {
    /**
     * Called with this dialog and which = 0 once the user agrees, and also handed unchanged to
     * each dialog this one opens.
     */
    var okListener: DialogInterface.OnClickListener? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = SafeDialog(activity, R.style.uikit_dialog)
        val window = dialog.getWindow()
        val params = window?.attributes
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params
        // With cancel turned off, back presses and outside taps cannot close the dialog, so the
        // user has to leave through one of its three controls.
        isCancelable = false
        val layout = LayoutInflater.from(activity).inflate(R.layout.privacy_dialog_user, null)
        val tvTitle : TextView = layout.findViewById(R.id.tv_title)
        val tvMsg : TextView = layout.findViewById(R.id.tvMsg)
        val btnAuthorization : Button = layout.findViewById(R.id.btn_authorization)
        val tvRefused : TextView = layout.findViewById(R.id.tv_refused)
        tvTitle.text = "温馨提示"
        btnAuthorization.text = "同意并继续使用"
        tvRefused.text = "仍不同意"

        // Both titles use the same pattern and are searched for in msgTxt below to place the link
        // spans, so they must appear there exactly as built.
        var userAgreement = "《${activity?.getString(R.string.privacy_business)}用户服务协议》"
        var privacyPolicy = "《${activity?.getString(R.string.privacy_business)}隐私权政策》"
        var msgTxt = """
            亲爱的用户，你的信任对我们非常重要。我们深知个人信息对你的重要性，我们将按法律法规要求，采取相应安全保护措施，尽力保护你的个人信息安全可控。在使用交易猫各项产品或服务前，请你务必同意${userAgreement}和${privacyPolicy}。
            若你仍不同意本隐私权限,很遗憾我们将无法为你提供服务。
            """.trimIndent()
        val contentBuilder =  SpannableString(msgTxt)
        // The span covers the first occurrence of userAgreement in the message. For example, if it
        // starts at index 90 and is 14 characters long, the span runs from 90 to 104, end
        // exclusive.
        contentBuilder.setSpan(object : ClickableSpan() {

            override fun onClick(view: View) {
                val fragment = PrivacyShowProtocolDialogFragment()
                // type 1 makes the viewer load the user agreement. form 2 makes the viewer's close
                // button reopen a new PrivacySecondDialogFragment instead of the third dialog.
                fragment.type = 1
                fragment.form = 2
                fragment.okListener = okListener
                JymWindowQueue.getInstance().enqueue(fragment, this@PrivacySecondDialogFragment.activity, false)
                dismiss()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Draws the link text in opaque blue (alpha ff), with no underline and no shadow.
                ds.color = 0xff3a82ff.toInt()
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }, msgTxt.indexOf(userAgreement),
                msgTxt.indexOf(userAgreement) + userAgreement.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        //隐私条款
        contentBuilder.setSpan(object : ClickableSpan() {

            override fun onClick(view: View) {
                var fragment = PrivacyShowProtocolDialogFragment()
                // type 2 makes the viewer load the privacy policy page.
                fragment.type = 2
                fragment.form = 2
                fragment.okListener = okListener
                JymWindowQueue.getInstance().enqueue(fragment, this@PrivacySecondDialogFragment.activity, false)
                dismiss()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = 0xff3a82ff.toInt()
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }, msgTxt.indexOf(privacyPolicy),
                msgTxt.indexOf(privacyPolicy) + privacyPolicy.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvMsg.text = contentBuilder
        // A transparent highlight stops the TextView from tinting a link while it is being tapped.
        tvMsg.highlightColor = Color.TRANSPARENT
        //ClickableSpan 必须添加
        tvMsg.movementMethod = LinkMovementMethod.getInstance()
        btnAuthorization.setOnClickListener {
            // Consent is saved before the listener runs, so code that reacts to the callback
            // already sees key_user_privacy as true.
            EnvironmentSettings.getInstance().getPreferences().put("key_user_privacy", true)
            okListener?.onClick(dialog, 0)
            dismiss()
        }
        tvRefused.setOnClickListener {
            // Dismisses this dialog first, then queues the third dialog with the same okListener,
            // so a later agreement there still reaches the caller.
            dismiss()
            val fragment = PrivacyThirdDialogFragment()
            fragment.okListener = okListener
            JymWindowQueue.getInstance().enqueue(fragment, this@PrivacySecondDialogFragment.activity, false)
        }
        dialog.setContentView(layout)
        return dialog
    }


}
