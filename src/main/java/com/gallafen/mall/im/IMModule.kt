package com.gallafen.mall.im

import android.view.ViewGroup
import cn.gardero.im.core.entity.ConversationInfo
import com.gallafen.mall.im.api.ChatTopBannerBean
import com.gallafen.mall.im.api.ChatTopBannerTypeBean
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolderFactory
import com.gallafen.mall.im.api.IChatTopBannerTypeStrategy
import com.gallafen.mall.im.api.IMChatTopCardCreator
import com.gallafen.mall.im.api.IMService
import com.gallafen.mall.im.task.IMDelayTask
import com.gallafen.startup.api.IStartUpService
import com.gallafen.arch.core.axis.Axis
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import common.app.im.sdk.helper.ImSdkHelper
import common.app.im.sdk.helper.LoginManager
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade as ActivityStackManager
/**
 * Registered through Axis under IMService, so callers reach this class only through that
 * interface.
 */
@ServiceRegister(serviceInterface = IMService::class)
class IMModule : IMService {

    var loginManager = LoginManager()

    /** The chat page's top-banner cards, in the order they were registered. */
    val chatTopCardCreators = mutableListOf<IMChatTopCardCreator<*>>()
    val chatTopBannerStrategies = mutableListOf<IChatTopBannerTypeStrategy<*>>()

    /**
     * If the activity stack manager or its environment is null, both registrations are skipped but
     * the SDK still starts.
     */
    override fun initIMSdk() {
        // Listen for account login/logout notifications
        ActivityStackManager.getInstance()?.environment?.registerNotification("action_account_login", loginManager)
        ActivityStackManager.getInstance()?.environment?.registerNotification("action_account_logout", loginManager)
        ImSdkHelper.start()
    }

    override fun registerDelayTask() {
        // Does nothing when no IStartUpService is available.
        Axis.getService(IStartUpService::class.java)?.registerIndexDelayTask(IMDelayTask())
    }

    override fun <T> registerChatTopBanner(creator: IMChatTopCardCreator<T>, strategy: IChatTopBannerTypeStrategy<T>) {
        chatTopCardCreators.add(creator)
        chatTopBannerStrategies.add(strategy)
    }

    /** Registers each top-banner card's holder with the chat page's banner list. */
    fun attachChatTopBannerViewHolder(parent: ViewGroup, registry: ItemViewHolderFactory<*>) {
        chatTopCardCreators.forEach { creator ->
            val (type, holderCreator) = creator.createChatTopCardViewHolder(parent)
            registry.add(type, holderCreator)
        }
    }

    /**
     * The conversation's top-banner cards as the banner list shows them: each card goes to the
     * first strategy that takes its type; a card no strategy takes is left out.
     */
    fun convertChatTopBannerBean(list: List<ChatTopBannerTypeBean>, info: ConversationInfo?): List<HomeItem<ChatTopBannerBean<*>>> =
        list.mapNotNull { bean ->
            val type = bean.cardType ?: return@mapNotNull null
            chatTopBannerStrategies.firstOrNull { it.checkType(type) }?.getTypeEntry(bean)?.also {
                it.list?.conversationId = info?.conversationIdentity?.targetId
            }
        }
}
