package modules.app.im.chat.action

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.gallafen.mall.im.chat.list.ButtonEventInfo
import com.gallafen.mall.im.chat.list.CardItem
import com.gallafen.mall.im.viewholder.FunctionDialogFragment
import com.gallafen.mall.im.viewmodel.MessageVo
import com.r2.diablo.arch.component.navigation.Navigation
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.JsonUtils

/**
 * Runs the event of a button on a chat card: "dialog" shows the card in its params as a dialog
 * with its own buttons (FunctionDialogFragment), "jump" opens the params' url. Other actions are
 * logged and left.
 */
object ButtonEventHandler {

    @JvmStatic
    fun handle(eventInfo: ButtonEventInfo, owner: LifecycleOwner, rootMessage: MessageVo<CardItem>) {
        val params = eventInfo.params
        when (eventInfo.action) {
            "dialog" -> {
                val card = JsonUtils.parseObject(params?.toJSONString(), CardItem::class.java) ?: return
                val manager = when (owner) {
                    is Fragment -> if (owner.isAdded) owner.childFragmentManager else return
                    is FragmentActivity -> owner.supportFragmentManager
                    else -> return
                }
                FunctionDialogFragment().apply {
                    dialogCardItem = card
                    lifecycleOwner = owner
                    this.rootMessage = rootMessage
                }.show(manager, FunctionDialogFragment::class.java.name)
            }
            "jump" -> params?.getString("url")?.let { Navigation.navigate(it, null) }
            else -> Logger.info("ButtonEventHandler, action not handled: ${eventInfo.action}")
        }
    }
}
