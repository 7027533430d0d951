/*
 * Turns an intent that reaches the home screen into an action: a tab switch, a web page, a push
 * message's dialog or detail page, or parsing by MainIntentParser. handlerMessage checks the
 * intent in a fixed order and stops at the first branch that returns, so a page action wins over a
 * zhimaverify link, which wins over a message extra. Message extras go to dispatchMsg, which shows
 * a dialog through showDialog or opens the detail page through manageClickNotifyBar. The dialog
 * helpers read the pending message Utility keeps, clear its flag and hand the dialog to the
 * activity.
 */
package com.gallafen.mall.home.manager

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Intent
import android.os.Build
import com.gallafen.commonlibrary.log.LogClient
import com.gallafen.commonlibrary.log.LogUtil
import com.gallafen.commonlibrary.ui.JymDialog
import com.gallafen.mall.JymApplication
import com.gallafen.mall.R
import com.gallafen.mall.activity.AboutWebActivity
import com.gallafen.mall.common.MainIntentParser
import com.gallafen.mall.common.config.DomainsUtil
import com.gallafen.mall.common.enums.PageActionType
import com.gallafen.mall.common.jump.JumpUtils
import com.gallafen.mall.common.log.LogManager
import com.gallafen.mall.common.ui.FadeTabIndicator
import com.gallafen.mall.common.utils.common.NotificationUtil
import com.gallafen.mall.common.utils.common.Utility
import com.gallafen.mall.home.HomeActivity
import com.gallafen.mall.home.view.HomeDialog
import com.gallafen.mall.push.bean.MessageDto
import com.gallafen.mall.push.enums.PushMessageTypeEnum
import com.gallafen.mall.push.enums.PushMsgOperateTypeEnum
import com.gallafen.mall.push.util.DbUtil
import com.gallafen.mall.push.util.PushUtil
import com.gallafen.notification.api.NotifyMessage
import java.net.URLEncoder
import java.util.Locale

class HomeIntentManager {

    companion object {

        val TAG: String = "HomeIntentManager"
        val POSITION = "position"

        /**
         * Does nothing for a null intent. The position tab switch does not stop handling; every
         * later branch may still run.
         */
        fun handlerMessage(activity: HomeActivity, `in`: Intent?) {
            LogUtil.d(TAG, "handlePushIntent: ===============")

            if (`in` != null) {
                // Only a position above 0 switches the tab. For example, 2 gives setTab(2), while
                // a missing extra or 0 changes nothing; the second read returns that same value.
                if (`in`.getIntExtra(POSITION, -1) > 0) {
                    activity.setTab(`in`.getIntExtra(POSITION, 1000))
                }

                // Any non-zero pageAction opens AboutWebActivity with the intent's action string
                // as web_url and ends the handling.
                if (`in`.hasExtra("pageAction") && `in`.getIntExtra("pageAction", 0) != 0) {
                    val pageIntent = Intent()
                    pageIntent.component = ComponentName(activity, AboutWebActivity::class.java)
                    pageIntent.putExtra("web_url", `in`.action)
                    activity.startActivity(pageIntent)
                    return
                }

                //芝麻验证特殊逻辑
                if (`in`.data?.pathSegments?.isNotEmpty() == true && `in`.data?.pathSegments?.get(0) == "zhimaverify") {
                    // Tab 1003 is selected first, even when the url check below rejects the page.
                    activity.setTab(1003)
                    val requestUrl = `in`.data?.getQueryParameter("url")
                    var params = `in`.data?.getQueryParameter("params")
                    var sign = `in`.data?.getQueryParameter("sign")
                    try {
                        // URLEncoder.encode throws on a null string. A missing params jumps to the
                        // catch before sign is encoded, so the url then carries params=null and
                        // the raw sign.
                        params = URLEncoder.encode(params, "UTF-8")
                        sign = URLEncoder.encode(sign, "UTF-8")
                    } catch (e: Exception) {
                        LogUtil.e(activity, e)
                    }

                    // Only a page on the app's own web domain is opened in the app.
                    if (requestUrl != null && DomainsUtil.urlIsJymDomain(activity, requestUrl)) {
                        val webIntent = Intent(activity, AboutWebActivity::class.java)
                        webIntent.putExtra("url", "$requestUrl?params=$params&sign=$sign")
                        activity.startActivity(webIntent)
                    }
                    // Returns whether or not the page opened, so such a link never reaches message
                    // or deeplink handling.
                    return
                }

                //先处理推送消息
                val msg = `in`.getSerializableExtra("message")
                // The extra is cast to MessageDto, so it must be one.
                if (msg != null) {//push推送消息
                    dispatchMsg(msg as MessageDto, `in`, activity)
                } else {
                    // Without a message, the intent is parsed first; then, if a NotifyMessage sits
                    // under push_msg, its extension is passed to JumpUtils.
                    MainIntentParser(activity, `in`).parse()

                    //处理下deeplink
                    val notifyMessage = `in`.getParcelableExtra<NotifyMessage>("push_msg")
                    if (notifyMessage != null) {
                        JumpUtils.jump(activity, notifyMessage.extension)
                    }
                }
            }
        }

        /**
         * 分发消息
         */
        private fun dispatchMsg(msg: MessageDto?, intent: Intent, activity: HomeActivity) {

            //huawei 机型在msg为空时取本地缓存的消息
            val huaWeiChannel = "huawei"
            // When msg is null on a model whose name contains huawei in any case, the checks run
            // in the order ding, changed password, personal, notice. Only the first true one is
            // acted on, and the method returns.
            if (msg == null && Build.MODEL != null && Build.MODEL.toLowerCase(Locale.ROOT).contains(huaWeiChannel)) {
                if (Utility.isLoginDing(activity)) {//多账号登录
                    LogUtil.i(TAG, " is ding")
                    showDingMsg(activity)
                } else if (Utility.isChangePassword(activity)) {//修改密碼
                    showChangePwd(activity)
                } else if (Utility.isPersonalNotify(activity)) {// 通知bar的個人推送
                    val personaMsg = Utility.getPendingMessage(activity)
                    if (personaMsg != null) {
                        manageClickNotifyBar(activity, intent, personaMsg)
                    }
                    // The personal flag is cleared even when no pending message was found.
                    Utility.setPersonnal(activity, false)
                } else if (Utility.isNotice(activity)) {
                    val noteMsg = Utility.getPendingMessage(activity)
                    if (noteMsg != null) {
                        manageClickNotifyBar(activity, intent, noteMsg)
                    }
                    Utility.setNote(activity, false)
                }
                return
            }

            // A null msg on any other model does nothing.
            if (msg != null) {
                // 点击推送通知
                LogClient.uploadStatistics(activity, LogClient.MODULE_DEFAULT, "push_message_click", msg.msgId, "" + msg.msgType, null)

                // operateType picks dialog or notification-bar handling; msgType picks which
                // dialog.
                val operateType: Int = msg.oType
                val msgType: Int = msg.msgType

                // Each enum code is an Int? and is null-checked first, so a null code matches no
                // message.
                val dialogType: Int? = PushMsgOperateTypeEnum.DIALOG.code
                if (dialogType != null && operateType == dialogType) {//彈窗
                    val dingDuType: Int? = PushMessageTypeEnum.LOGIN_DING.code
                    val chanagepwdType: Int? = PushMessageTypeEnum.CHANGE_PASSWORD.code
                    val noteType: Int? = PushMessageTypeEnum.NOTICE.code
                    // Types are tried in the order ding, changed password, notice, personal; only
                    // the first match is handled.
                    if (dingDuType != null && msgType == dingDuType) {
                        showDingMsg(activity)
                    } else if (chanagepwdType != null && msgType == chanagepwdType) {
                        showChangePwd(activity)
                    } else if (noteType != null && msgType == noteType) {
                        // The notice and personal types use the pending message Utility stores,
                        // not msg itself.
                        val noteMsg = Utility.getPendingMessage(activity)
                        if (noteMsg != null) {
                            val dialog = HomeDialog.popCommonDialog(noteMsg, activity)
                            showDialog(activity, dialog)
                        }
                        // Cleared whether or not a pending notice existed.
                        Utility.setNote(activity, false)
                    } else if (PushUtil.isPersonnalMsg(msgType)) {//通知的個人推送
                        val personaMsg = Utility.getPendingMessage(activity)
                        if (personaMsg != null) {
                            manageClickNotifyBar(activity, intent, personaMsg)
                        }
                        Utility.setPersonnal(activity, false)
                    }
                } else {//通知類型的
                    val notifyType: Int? = PushMsgOperateTypeEnum.NOTIFICATION_BAR_URL.code
                    // Only NOTIFICATION_BAR_URL opens the detail page; any other non-dialog type
                    // is only counted by the click statistic above.
                    if (notifyType != null && operateType == notifyType) {
                        manageClickNotifyBar(activity, intent, msg)
                    }
                }
            }
        }

        /**
         * 点击通知栏跳转
         */
        private fun manageClickNotifyBar(activity: Activity, intent: Intent, msg: MessageDto) {

            val url = msg.url
            val type = msg.msgType
            // Personal types are split: the four IM types go to the IM log, and the rest go to the
            // personal log and also clear the res-time note. Non-personal types get the plain
            // notify log.
            if (PushUtil.isPersonnalMsg(type)) {//個人推送：记录log,删除数据库中的消息
                val buyerType: Int? = PushMessageTypeEnum.BUYER.code
                val sellerType: Int? = PushMessageTypeEnum.SELLER.code
                val baseChatTypeBuyer: Int? = PushMessageTypeEnum.BASECHAT_BUYER.code
                val baseChatTypeSeller: Int? = PushMessageTypeEnum.BASECHAT_SELLER.code
                if (buyerType != null && type == buyerType
                        || sellerType != null && type == sellerType
                        || baseChatTypeBuyer != null && type == baseChatTypeBuyer
                        || baseChatTypeSeller != null && type == baseChatTypeSeller) {//上传IM日志
                    // Stays 0 when getEnum finds no enum for the type.
                    var logPushType = 0
                    val pushMsg: PushMessageTypeEnum? = PushMessageTypeEnum.getEnum(type)
                    if (pushMsg != null) {
                        logPushType = pushMsg.code
                    }
                    LogManager.uploadNotifyToImLog(activity, logPushType, msg.msgId)
                    DbUtil.deleteMsgByMsgType(activity.application, type)
                } else {//个人推送
                    LogManager.uploadNotifyToPerson(activity, msg.msgId)
                    DbUtil.deleteMsgByMsgType(JymApplication.getInstance(), type)

                    NotificationUtil.clearHasResTimeNote(JymApplication.getInstance())
                }
            } else {//非個人推送：记录log
                LogManager.uploadNotifyLog(activity, "" + type, "1", msg.msgId)
            }
            // The detail page is reached by its action with the message url; if nothing handles
            // the action, the error is logged and the method goes on.
            try {
                val intentDetail = Intent()
                intentDetail.action = PageActionType.ACTION_DETAIL.action
                intentDetail.putExtra("url", url)
                activity.startActivity(intentDetail)
            } catch (e: ActivityNotFoundException) {
                LogUtil.e(TAG, "manageClickNotifyBar ActivityNotFoundException")
                LogUtil.e(activity, e)
            }

            // The message is put back on the given intent, which becomes the activity's intent, so
            // later reads of activity.intent see it.
            intent.putExtra("message", msg)
            activity.intent = intent
        }


        /**
         * cleanDialog is called before the held dialog is replaced; a null dialog is stored as
         * null and nothing is shown.
         */
        private fun showDialog(activity: HomeActivity, dialog: JymDialog?) {
            activity.cleanDialog()
            activity.mConfirmCanCelDialog = dialog
            dialog?.show()
        }


        /** The account was signed in on another device: tells the user. */
        fun kickOff(activity: HomeActivity) {
            showDingMsg(activity)
        }

        /**
         * Does nothing without a pending message; otherwise it clears the ding flag, shows the
         * duplicate-account dialog, then clears the tab red dots.
         */
        private fun showDingMsg(activity: HomeActivity) {
            val dingMsg = Utility.getPendingMessage(activity)
            if (dingMsg != null) {
                Utility.setDIng(activity, false)
                val discardDialog = HomeDialog.popDulicateAccountDialog(dingMsg,
                        activity)
                showDialog(activity, discardDialog)

                //隐藏小红点
                val tabIndicator = activity.findViewById<FadeTabIndicator?>(R.id.fadeTabIndicator)
                // The indicator is looked up as nullable, so a layout without it skips the
                // clearing.
                tabIndicator?.clearRedDots()
            }
        }

        private fun showChangePwd(activity: HomeActivity) {
            val changepwd = Utility.getPendingMessage(activity)
            if (changepwd != null) {
                Utility.setChangepwd(activity, false)
                val discardDialog = HomeDialog.popDulicatePwdChangedDialog(changepwd,
                        activity)
                showDialog(activity, discardDialog)

                //隐藏小红点
                val tabIndicator = activity.findViewById<FadeTabIndicator?>(R.id.fadeTabIndicator)
                tabIndicator?.clearRedDots()
            }
        }
    }
}
