package com.gallafen.dinamicx.factory

import com.alibaba.fastjson.JSONObject
import com.gallafen.dinamicx.api.DXCardContainer
import com.gallafen.dinamicx.api.DXCardEngine
import com.gallafen.dinamicx.card.DXCardContainerImpl
import com.gallafen.dinamicx.card.DXCardEngineImpl
import com.gallafen.dinamicx.card.DXCardViewHolder
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.component.hradapter.viewholder.ViewHolderCreator
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment

/**
 * Makes the DinamicX card pieces of a page: its engine, and the containers and list holders that
 * render cards through it.
 */
object DXCardFactory {
    fun createEngine(fragment: BaseFragment): DXCardEngine = DXCardEngineImpl(fragment)

    fun createViewHolderCreator(engine: DXCardEngine): ViewHolderCreator<ItemViewHolder<JSONObject>> =
        ViewHolderCreator { _, _ -> DXCardViewHolder(DXCardContainerImpl(engine)) }

    fun createContainer(engine: DXCardEngine): DXCardContainer = DXCardContainerImpl(engine)
}
