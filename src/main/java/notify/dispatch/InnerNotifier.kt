/*
 * Shows incoming messages as a single in-app floating notice. If a message has the same notifyId
 * as the notice on screen, that notice's content is refreshed in place. Otherwise the old notice
 * is replaced with a new one and an exposure event is reported. tipWindow holds the current
 * notice, and the dismiss callback clears it so that a later message builds a new notice.
 */
package notify.dispatch

import app.notice.window.InAppNotice
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import com.gallafen.base.uikit.widget.floating.NotifyMessageWrapper
import com.gallafen.common.adapter.gundamx.BaseBizFragment
import com.gallafen.notification.api.NotifyMessage
import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity
import com.taobao.orange.OrangeConfig
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade as ActivityStackManager
class InnerNotifier : NotifyListener, InAppNotice.DismissListener {
    private var tipWindow: InAppNotice? = null

    /**
     * This is the display duration passed to each new notice. It is read once from remote config,
     * and a value that isn't a number falls back to 3000; for example, "abc" gives 3000.
     */
    private var stayTime: Long

    init {
        val propStayTime = OrangeConfig.getInstance().getConfig("notify_config", "inner_notification_stay_time", "3000")
        stayTime = propStayTime.toLongOrNull() ?: 3000
    }

    override fun onMessage(newMsg: NotifyMessage) {
        handleMessage(newMsg)
    }

    private fun showTip(message: NotifyMessage) {
        tipWindow?.setNotice(message.toWrapper())
    }

    private fun replaceTip(message: NotifyMessage) {
        tipWindow?.hideAnimated()
        // The listener is detached from the old notice before the replacement is assigned. Without
        // this, the old notice's dismissal would run onDismissed and null out tipWindow after it
        // already points at the new notice.
        tipWindow?.setDismissListener(null)
        tipWindow = InAppNotice(message.toWrapper(), stayTime).also {
            it.setDismissListener(this)
            it.show()
        }
    }

    private fun handleMessage(message: NotifyMessage) {
        // A matching notifyId counts as an update to the visible notice, so no new notice is
        // created and no exposure is reported.
        if (tipWindow?.notifyId == message.notifyId) {
            showTip(message)
        } else {
            replaceTip(message)

            // report the exposure with the fragment of the top activity, if there is one
            val activity = ActivityStackManager.getInstance()?.getEnvironment()?.getCurrentActivity()
            // The fragment is null when the top activity is not a BaseActivity or its fragment is
            // not a BaseBizFragment, and the event is still reported.
            val fragment = (activity as? BaseActivity)?.getBizFragment() as? BaseBizFragment
            StatEvent.newEvent("top_tips").apply {
                trackEvent("gcmall.top_tips.windows.0_show", fragment)
            }.report()
        }
    }

    override fun onDismissed(notice: InAppNotice?) {
        tipWindow = null
    }

    /**
     * Copies every field across and turns a null navigationUrl into an empty string.
     */
    private fun NotifyMessage.toWrapper(): NotifyMessageWrapper {
        return NotifyMessageWrapper(
            messageId,
            type,
            title,
            content,
            iconUrl,
            navigationUrl ?: "",
            messageSource,
            bizType,
            extension,
            notifyId
        )
    }
}
