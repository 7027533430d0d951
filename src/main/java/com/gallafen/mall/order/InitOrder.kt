/*
 * A startup task that, when run, registers the chat top order banner with the IM service. It
 * registers two things together: a creator that supplies the banner's view type and a view holder
 * factory, and a strategy that recognises order banners and parses their data. Both use the same
 * type constant, which links the parsed items to the holder that displays them.
 */
package com.gallafen.mall.order

import android.view.LayoutInflater
import android.view.ViewGroup
import com.gallafen.mall.im.api.ChatTopBannerBean
import com.gallafen.mall.im.api.IMChatTopCardCreator
import com.gallafen.mall.im.api.IMService
import com.gallafen.mall.order.bean.OrderBean
import com.gallafen.mall.order.view.ChatTopOrderViewHolder
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.component.hradapter.viewholder.ViewHolderCreator as ViewHolderFactory
import com.gallafen.arch.core.axis.Axis as ServiceManager
import framework.startup.core.task.BaseTask

class InitOrder : BaseTask("InitOrder") {

    override fun run() {
        // The creator and its strategy are registered in one call, so both are in place together.
        ServiceManager.get(IMService::class.java).registerChatTopBanner(object : IMChatTopCardCreator<OrderBean> {
            override fun createChatTopCardViewHolder(parentViewGroup: ViewGroup): Pair<Int, ViewHolderFactory<ItemViewHolder<ChatTopBannerBean<OrderBean>>>> {
                return Pair(
                    OrderChatTopBannerTypeStrategy.CHAT_TOP_BANNER_ORDER_TYPE,
                    // The holder is always inflated into the captured parent group
                    ViewHolderFactory<ItemViewHolder<ChatTopBannerBean<OrderBean>>> { _, _ ->
                        val itemView = LayoutInflater.from(parentViewGroup.context)
                            .inflate(ChatTopOrderViewHolder.layoutId, parentViewGroup, false)
                        // The factory ignores both of its arguments. It inflates with attachToRoot
                        // false, so the captured parent only supplies layout params.
                        ChatTopOrderViewHolder(itemView) as ItemViewHolder<ChatTopBannerBean<OrderBean>>
                    }
                )
            }
        }, OrderChatTopBannerTypeStrategy())
    }
}
