/*
 * Declares the service that builds DinamicX cards; createDXCardEngine must be called first, since
 * its engine is the input to both other methods.
 */
package com.gallafen.dinamicx.api

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.r2.diablo.arch.component.hradapter.viewholder.ViewHolderCreator

@Keep
interface IDinamicxService {

    fun createDXCardEngine(fragment: BaseFragment): DXCardEngine

    fun createDXCardViewHolderCreator(engine: DXCardEngine): ViewHolderCreator<ItemViewHolder<JSONObject>>

    fun createDXCardContainer(engine: DXCardEngine): DXCardContainer
}
