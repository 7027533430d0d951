/*
 * Implements IDinamicxService by forwarding each call to DXCardFactory; callers build an engine
 * for a fragment first, then pass it in to get a view-holder creator or a card container.
 */
package com.gallafen.dinamicx

import com.alibaba.fastjson.JSONObject
import com.gallafen.dinamicx.api.DXCardContainer
import com.gallafen.dinamicx.api.DXCardEngine
import com.gallafen.dinamicx.api.IDinamicxService
import com.gallafen.dinamicx.factory.DXCardFactory
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.r2.diablo.arch.component.hradapter.viewholder.ViewHolderCreator

/**
 * Template Engine: DinamicX
 */
class DinamicsService : IDinamicxService {
    override fun createDXCardEngine(fragment: BaseFragment): DXCardEngine {
        return DXCardFactory.createEngine(fragment)
    }


    /**
     * The creator's view holders take JSONObject items, so list data must be fastjson objects.
     */
    override fun createDXCardViewHolderCreator(engine: DXCardEngine): ViewHolderCreator<ItemViewHolder<JSONObject>> {
        return DXCardFactory.createViewHolderCreator(engine)
    }

    override fun createDXCardContainer(engine: DXCardEngine): DXCardContainer {
        return DXCardFactory.createContainer(engine)
    }

}
