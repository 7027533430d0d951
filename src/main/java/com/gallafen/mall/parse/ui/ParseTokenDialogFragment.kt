/*
 * Shows a centered dialog for a parsed share password, with the sharer's avatar and shortened
 * name, the shared title, and close and confirm buttons. All content comes from constructor
 * arguments. A fragment recreated through the no-argument constructor therefore has a null
 * activity, and onCreate dismisses it before onCreateDialog runs. Confirm opens targetUrl through
 * the router, and both buttons and show() send tracking events carrying targetUrl and sharerUid.
 */
package com.gallafen.mall.parse.ui

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.gallafen.base.uikit.dialog.BaseWindowDialogFragment

import app.common.module.parse.R
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.mall.common.stat.PageTracker as StatEvent
import app.ui.dialog.SafeDialog
import com.r2.diablo.arch.component.navigation.Navigation as UrlRouter
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
// 解析口令的弹窗
class ParseTokenDialogFragment(
    var activity: Activity?, var avatarUrl: String, var targetName: String,
    var title: String?,
    var targetUrl: String?,
    var sharerUid: String?,
) :
    BaseWindowDialogFragment() {
    // The fragment manager recreates a shown dialog (after a rotation or a restored process) with
    // this constructor. The values above are not kept, so onCreate closes it.
    constructor() : this(null, "", "", null, null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting showsDialog to false stops the fragment from building a dialog. As a result,
        // onCreateDialog, which relies on activity!!, is never reached for a recreated instance.
        if (activity == null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val cancelDialog = SafeDialog(activity, R.style.uikit_dialog)
        try {
            cancelDialog.setCancelable(true)
            // The back key cancels the dialog, but a touch outside it does not.
            cancelDialog.setCanceledOnTouchOutside(false)
            val dialogView =
                LayoutInflater.from(activity).inflate(R.layout.dialog_share_pwd, null)
            val ivAvatar = dialogView.findViewById<ImageView>(R.id.iv_avatar)
            val tvTitle = dialogView.findViewById<TextView>(R.id.tv_share_title)
            val tvShareContent = dialogView.findViewById<TextView>(R.id.tv_share_content)

            // The heading is filled only when both the avatar URL and the name are present;
            // otherwise the layout's own text stays.
            if (!TextUtils.isEmpty(avatarUrl) && !TextUtils.isEmpty(targetName)) {
                ImageLoader.load(ivAvatar, avatarUrl)
                // The name is trimmed, cut to seven characters, then HTML-escaped, so
                // Html.fromHtml renders only the format string's own markup.
                tvTitle.setText(
                    Html.fromHtml(
                        String.format(
                            activity!!.resources.getString(R.string.str_pwd_dialog_title),
                            TextUtils.htmlEncode(setMaxLength(targetName.trim { it <= ' ' }))
                        )
                    )
                )
            }
            if (!TextUtils.isEmpty(title)) {
                tvShareContent.text = title?.trim()
            }

            val cancelView = dialogView.findViewById<View>(R.id.iv_close)
            // The close click is logged as "quick" and the confirm click as "open".
            cancelView.setOnClickListener { v: View? ->
                StatEvent.send(
                    "kouling_click",
                    "quick",
                    targetUrl,
                    sharerUid
                )
                cancelDialog.dismiss()
            }
            val confirmView = dialogView.findViewById<View>(R.id.tv_confirm)
            // Navigation runs before the event is sent and the dialog is dismissed.
            confirmView.setOnClickListener { v: View? ->
                UrlRouter.open(targetUrl, null)
                StatEvent.send(
                    "kouling_click",
                    "open",
                    targetUrl,
                    sharerUid
                )
                cancelDialog.dismiss()
            }

            val window = cancelDialog.window
            window?.setGravity(Gravity.CENTER)
            window?.decorView?.setPadding(0, 0, 0, 0)
            cancelDialog.setContentView(dialogView)
        } catch (e: WindowManager.BadTokenException) {
            // With an invalid window token, the dialog is dismissed if showing, and the partly
            // built dialog is still returned.
            if (cancelDialog.isShowing) {
                cancelDialog.dismiss()
            }
        }

        return cancelDialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The popup event is sent after super.show with the current user id, and only for dialogs
        // shown through this method.
        super.show(manager, tag)
        StatEvent.send(
            "kouling_popup",
            sharerUid, targetUrl,
            UserLoginHelper.getUserId()
        )
    }

    /**
     * Caps the name at seven characters plus "***". A ten-character name becomes its first seven
     * characters followed by "***", while names of seven or fewer stay unchanged.
     */
    private fun setMaxLength(targetName: String): String {
        var targetName = targetName
        if (targetName.length > 7) {
            targetName = targetName.substring(0, 7) + "***"
        }
        return targetName
    }

    override fun getPriority(): Int {
        return 800
    }
}
