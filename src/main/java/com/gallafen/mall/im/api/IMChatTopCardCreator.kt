/*
 * Contract for supplying a top-card view holder: it returns an Int paired with a factory that
 * builds holders for ChatTopBannerBean<T> items.
 */
package com.gallafen.mall.im.api

import android.view.ViewGroup

import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder

import com.r2.diablo.arch.component.hradapter.viewholder.ViewHolderCreator as ViewHolderFactory

interface IMChatTopCardCreator<T> {
    fun createChatTopCardViewHolder(parentViewGroup: ViewGroup): Pair<Int,ViewHolderFactory<ItemViewHolder<ChatTopBannerBean<T>>>>
}
