/*
 * Builds the item-type registry for the chat list. invoke creates an ItemTypeRegistry that looks
 * up types through ItemTypeResolver, then maps each integer item type to a layout, a view holder
 * class and, for most types, a listener. The listeners get the fragment's conversationInfo and
 * activity plus this factory, and later reach the fragment and its viewModel through
 * factory.fragment, so the fragment must have those ready before invoke runs. Each call returns a
 * fresh registry with new listener instances, unless the companion hook takes over the call.
 */
package com.gallafen.mall.im.chat.list

import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry
import com.r2.diablo.arch.component.hradapter.model.HomeItem
import com.gallafen.mall.R

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.im.viewholder.BaseChatViewHolder
import com.gallafen.mall.im.viewholder.CommonFunctionCardChatViewHolder
import com.gallafen.mall.im.viewholder.GoodsCardChatViewHolder
import com.gallafen.mall.im.viewholder.GoodsMessageChatViewHolder
import com.gallafen.mall.im.viewholder.ImageMessageChatChatViewHolder
import com.gallafen.mall.im.viewholder.ImageMessageHistoryChatViewHolder
import com.gallafen.mall.im.viewholder.InvalidCardViewHolder
import com.gallafen.mall.im.viewholder.TextCardChatViewHolder
import com.gallafen.mall.im.viewholder.TextMessageChatViewHolder
import com.gallafen.mall.im.viewholder.UnknownChatChatViewHolder
import com.gallafen.mall.im.viewmodel.MessageVo

import kotlin.jvm.functions.Function0

/**
 * Implements Function0 so it can be passed wherever a no-argument supplier of the registry is
 * expected; fragment stays non-private because the listeners read it back through the factory.
 */
internal class ChatListItemFactory(val fragment: ChatListFragment) : Function0<ItemTypeRegistry<HomeItem<MessageVo<*>>>> {
    override fun invoke(): ItemTypeRegistry<HomeItem<MessageVo<*>>> {
        // The static hook is read once into a local, so the support check and the dispatch use the
        // same reference even if the field is reassigned meanwhile.
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-1227147847")) {
            @Suppress("UNCHECKED_CAST")
            return change!!.`ipc$dispatch`("-1227147847", *arrayOf<Any?>(this))
                    as ItemTypeRegistry<HomeItem<MessageVo<*>>>
        }

        // ItemTypeResolver returns the type stored on each item, and that value picks one of the
        // entries registered below.
        val registry = ItemTypeRegistry(ItemTypeResolver)

        // 当前消息相关
        registry.addWithListener(
            10001, BaseChatViewHolder.getTextSendLayout(), TextMessageChatViewHolder::class.java,
            TextMessageResendListener(
                fragment.conversationInfo, fragment.activity, this
            )
        )
        // 10001 and 10002 share TextMessageChatViewHolder but differ in layout and listener: 10001
        // gets TextMessageResendListener, which also resends, while 10002 gets
        // TextMessageClickListener, which only handles content clicks.
        registry.addWithListener(
            10002, BaseChatViewHolder.getTextReceiveLayout(), TextMessageChatViewHolder::class.java,
            TextMessageClickListener(
                fragment.conversationInfo, fragment.activity, this
            )
        )
        registry.addWithListener(
            10101, BaseChatViewHolder.getImageSendLayout(), ImageMessageChatChatViewHolder::class.java,
            ImageMessageResendListener(
                fragment.conversationInfo, fragment.activity, this
            )
        )
        registry.addWithListener(
            10102, BaseChatViewHolder.getImageReceiveLayout(), ImageMessageChatChatViewHolder::class.java,
            ImageMessageRemoveListener(
                fragment.conversationInfo, fragment.activity, this
            )
        )
        // The listener here is only a LifecycleOwnerProvider, which hands the holder the fragment
        // as its lifecycle owner instead of any click handling.
        registry.addWithListener(
            201002, BaseChatViewHolder.getFunctionCardLayout(), CommonFunctionCardChatViewHolder::class.java,
            LifecycleOwnerProvider(this)
        )

        // 消息中的卡片
        registry.addWithListener(
            200102, BaseChatViewHolder.getTextCardLayout(), TextCardChatViewHolder::class.java,
            TextCardItemListener(
                fragment.conversationInfo, fragment.activity, this
            )
        )
        registry.addWithListener(
            200202, BaseChatViewHolder.getGoodsCardLayout(), GoodsCardChatViewHolder::class.java,
            GoodsCardItemListener(
                fragment.conversationInfo, fragment.activity, this
            )
        )
        // Registered with add instead of addWithListener, so this holder gets no listener, and its
        // layout comes from app resources rather than BaseChatViewHolder.
        registry.add(209902, R.layout.im_invalid_card_view_holder, InvalidCardViewHolder::class.java)

        // 未知消息类型
        registry.add(99991, BaseChatViewHolder.getTextSendLayout(), UnknownChatChatViewHolder::class.java)
        // Both unknown types reuse the text send and receive layouts with
        // UnknownChatChatViewHolder and no listener.
        registry.add(99992, BaseChatViewHolder.getTextReceiveLayout(), UnknownChatChatViewHolder::class.java)

        // 历史消息
        registry.addWithListener(
            10111, BaseChatViewHolder.getImageSendLayout(),
            ImageMessageHistoryChatViewHolder::class.java,
            ImageHistoryResendListener(
                fragment.conversationInfo, fragment.activity, this
            )
        )
        registry.addWithListener(
            10112, BaseChatViewHolder.getImageReceiveLayout(),
            ImageMessageHistoryChatViewHolder::class.java,
            ImageHistoryRemoveListener(
                fragment.conversationInfo, fragment.activity, this
            )
        )

        // Goods messages: 10121 takes GoodsMessageClickListener and 10122 takes
        // GoodsMessageLongClickListener, and both end in the same viewModel.trackGoodsCard call.
        registry.addWithListener(
            10121,
            BaseChatViewHolder.getGoodsSendLayout(),
            GoodsMessageChatViewHolder::class.java,
            GoodsMessageClickListener(
                fragment.conversationInfo, fragment.activity, this
            )
        )
        registry.addWithListener(
            10122,
            BaseChatViewHolder.getGoodsReceiveLayout(),
            GoodsMessageChatViewHolder::class.java,
            GoodsMessageLongClickListener(
                fragment.conversationInfo, fragment.activity, this
            )
        )
        // Every listener holds this factory and through it the fragment, so the returned registry
        // keeps the fragment reachable for as long as it is referenced.
        return registry
    }

    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
