/*
 * Builds a full-width consent dialog that cannot be cancelled and whose message contains two
 * tappable agreement titles. Tapping a title closes this dialog and queues a
 * PrivacyShowProtocolDialogFragment through JymWindowQueue. Agreeing stores "key_user_privacy" as
 * true and calls okListener. Refusing closes it and queues PrivacySecondDialogFragment. Every path
 * hands okListener to the next dialog, so the caller's callback still fires whichever dialog the
 * user finally accepts in.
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
import android.view.ViewGroup
import android.widget.TextView

import app.ui.dialog.SafeDialog

import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment
import com.gallafen.base.winqueue.JymWindowQueue

import com.gallafen.mall.res.Ids
import com.gallafen.mall.res.Layouts
import com.gallafen.mall.res.Strings
import com.gallafen.mall.res.Styles
import com.r2.diablo.arch.library.base.environment.AppContextHolder

class PrivacyThirdDialogFragment : BaseWindowDialogFragment() {
    /**
     * Read at click time and copied into each follow-up dialog. If it is null, agreeing only
     * stores the preference.
     */
    var okListener: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =SafeDialog(
            activity,
            Styles.uikit_dialog
        )
        val window = dialog.window
        // The attributes are changed and then assigned back, and that assignment applies the full
        // width and wrapped height to the window.
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp
        // The back key and outside touches cannot close the dialog, so the user must agree, refuse
        // or open an agreement.
        setCancelable(false)
        // The layout is inflated with no parent, so the window attributes above set the dialog
        // size.
        val view = LayoutInflater.from(activity).inflate(Layouts.privacy_dialog_user, null)
        val tvMsg = view.findViewById<TextView>(Ids.tvMsg)
        val tvOk = view.findViewById<View>(Ids.btn_authorization)
        val tvCancel = view.findViewById<View>(Ids.tv_refused)
        // Each title is kept as its own string so that its position in content can be found below
        // to place a link span.
        val userAgreement = "《${activity?.getString(Strings.privacy_business)}用户服务协议》"
        val privacyPoicy = "《${activity?.getString(Strings.privacy_business)}隐私权政策》"
        // trimIndent removes the shared leading indentation and keeps the line breaks, so the span
        // offsets refer to the trimmed text.
        val content = """
                感谢你选择${activity?.getString(Strings.privacy_business)}APP！
                为了更好的保障你的权益，在你使用APP前，请务必审慎阅读${userAgreement}和${privacyPoicy}内的所有条款。
                1.为向你提供游戏代练接单服务和完成代练金收款、与号主交流等相关服务，我们会根据你使用服务的具体功能需要，收集必要的用户信息。
                2.为保障你的账号与使用安全，你需要授权我们读取本机识别码；为了实现缓存和取用，降低流量消耗，你需要授权我们读取存储权限。你有权拒绝或取消授权。
                3.未经你授权，我们不会与第三方共享或对外提供你的信息。
                4.你可以访问、更正、删除你的个人信息，我们也提供注销账户信息的渠道。
                点击同意并继续即表示你已阅读并同意以上协议的全部内容。
                """.trimIndent()
        val ss = SpannableString(content)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val protocolDialog = PrivacyShowProtocolDialogFragment()
                // type 1 is set for the user-agreement link and type 2 for the privacy link. Both
                // set form to 1.
                protocolDialog.type = 1
                protocolDialog.form = 1
                protocolDialog.okListener = okListener
                JymWindowQueue.getInstance().enqueue(protocolDialog, activity, false)
                // This dialog closes once the protocol dialog is queued, and nothing here shows it
                // again.
                dismiss()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Replaces the default link color, and removing the underline and shadow leaves
                // the title as plain colored text.
                ds.color = 0xFF3A82FF.toInt()
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }, content.indexOf(userAgreement), content.indexOf(userAgreement) + userAgreement.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val protocolDialog = PrivacyShowProtocolDialogFragment()
                protocolDialog.type = 2
                protocolDialog.form = 1
                protocolDialog.okListener = okListener
                JymWindowQueue.getInstance().enqueue(protocolDialog, activity, false)
                dismiss()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = 0xFF3A82FF.toInt()
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }, content.indexOf(privacyPoicy), content.indexOf(privacyPoicy) + privacyPoicy.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvMsg.text = ss
        // Hides the highlight that LinkMovementMethod draws over a span while it is pressed.
        tvMsg.highlightColor = Color.TRANSPARENT
        // Without this movement method, taps on the TextView never reach the ClickableSpan onClick
        // handlers.
        tvMsg.movementMethod = LinkMovementMethod.getInstance()
        tvOk.setOnClickListener {
            // Consent is stored before the callback runs, so the listener already sees it
            // recorded.
            AppContextHolder.getInstance().preferences.put("key_user_privacy", true)
            // The dialog is passed as the DialogInterface, with 0 as the button value.
            okListener?.onClick(dialog, 0)
            dismiss()
        }
        // The refusal path closes first and then queues the second dialog, which carries the same
        // listener.
        tvCancel.setOnClickListener { view ->
            dismiss()
            val dialog = PrivacySecondDialogFragment()
            dialog.okListener = okListener
            JymWindowQueue.getInstance().enqueue(dialog, activity, false)
        }
        dialog.setContentView(view)
        return dialog
    }

}
