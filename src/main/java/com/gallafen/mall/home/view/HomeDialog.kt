/*
 * Shows the confirm dialogs that HomeActivity raises for incoming push messages (account used
 * elsewhere, general notices, password change), each built from a MessageDto through
 * DialogUtil.showConfirmCanCelDialog. The first two choose their text by falling back from body to
 * desc to title, while the password dialog shows only the body. Each dismiss handler catches and
 * logs any exception from dismiss so a click never crashes the activity.
 */
package com.gallafen.mall.home.view

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import com.gallafen.commonlibrary.log.LogUtil
import com.gallafen.commonlibrary.ui.JymDialog
import com.gallafen.mall.PageRouter
import com.gallafen.mall.R
import com.gallafen.mall.common.utils.common.DialogUtil
import com.gallafen.mall.home.HomeActivity
import com.gallafen.mall.push.bean.MessageDto
import com.gallafen.mall.push.enums.PushMessageTypeEnum
import com.gallafen.mall.push.util.PushUtil

object HomeDialog {

    /**
     * 重复时用户被踢下线弹窗
     */
    fun popDulicateAccountDialog(
        msg: MessageDto,
        activity: HomeActivity
    ): JymDialog {
        // The text is the first non-empty of body and desc, and otherwise the title, which is used
        // even if it is empty too; a body of "" with desc "x" yields "x".
        var message = msg.body
        if (TextUtils.isEmpty(message)) {
            message = msg.desc
        }
        message = if (TextUtils.isEmpty(message)) msg.title else message
        var confirStr = activity.resources.getString(R.string.relogin)

        //重新登录
        val confirmListener = DialogInterface.OnClickListener { dialog, which ->
            try {
                // Dismiss errors are logged and swallowed so the login screen still opens below.
                dialog.dismiss()
            } catch (e: Exception) {
                LogUtil.e(e)
            }
            val intent = Intent(activity, PageRouter.LOGIN)
            // Started for a result with request code 101, so the login screen's result comes back
            // to this HomeActivity.
            activity.startActivityForResult(intent, 101)
        }
        var title = activity.resources.getString(R.string.logout_ding_message)


        //点击取消
        val cancelListener = DialogInterface.OnClickListener { dialog, which ->
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                LogUtil.e(e)
            }
        }
        // The last argument is false here and true in popCommonDialog; the cancel button text is
        // the fixed string 取消.
        return DialogUtil.showConfirmCanCelDialog(
            activity, title, message,
            confirStr, confirmListener, "取消",
            cancelListener, false
        )
    }


    fun popCommonDialog(
        msg: MessageDto,
        activity: HomeActivity
    ): JymDialog {
        var message = msg.body
        if (TextUtils.isEmpty(message)) {
            message = msg.desc
        }
        message = if (TextUtils.isEmpty(message)) msg.title else message
        val msgType = msg.msgType
        // Personal messages other than the BUYER and SELLER codes also make PushUtil.manageMsgUi
        // update the activity before the dialog is shown.
        if (PushUtil.isPersonnalMsg(msgType)) {
            if (msgType != PushMessageTypeEnum.BUYER.code && msgType != PushMessageTypeEnum.SELLER.code) {
                PushUtil.manageMsgUi(activity)
            }
        }
        val confirmStr = activity.getString(R.string.ok)

        val cancelListener = DialogInterface.OnClickListener { dialog, which ->
            try {
                dialog.dismiss()
            } catch (e: Exception) {
                LogUtil.e(e)
            }
        }
        // The message goes in the argument position that popDulicateAccountDialog uses for the
        // title, and no cancel text or cancel listener is given.
        return DialogUtil.showConfirmCanCelDialog(
            activity,
            message, null, confirmStr,
            cancelListener, null, null, true
        )
    }

    /**
     * Unlike the other two dialogs, only msg.body is used with no fallback, and no listeners are
     * passed.
     */
    fun popDulicatePwdChangedDialog(
        msg: MessageDto,
        activity: HomeActivity
    ): JymDialog {
        val message = msg.body
        val confirStr = activity.getString(R.string.ok)
        return DialogUtil.showConfirmCanCelDialog(
            activity,
            message, null, confirStr,
            null, null,
            null, false
        )
    }
}
