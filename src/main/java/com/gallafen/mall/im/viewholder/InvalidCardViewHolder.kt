package com.gallafen.mall.im.viewholder

import android.view.View
import com.gallafen.mall.im.chat.list.CardItem
import com.gallafen.mall.im.viewmodel.MessageVo
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder

/** A card the chat can't show (no or an unknown template): an empty row, with no time and no actions. */
class InvalidCardViewHolder(itemView: View) : ItemViewHolder<MessageVo<CardItem>>(itemView)
