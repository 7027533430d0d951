package com.gallafen.dinamicx.api

import androidx.annotation.Keep
import com.alibaba.fastjson.JSONObject
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import h.v.a.a.b.d.h.d_2

@Keep
interface IDinamicxService {

    fun createDXCardEngine(fragment: BaseFragment): DXCardEngine

    fun createDXCardViewHolderCreator(engine: DXCardEngine): d_2<ItemViewHolder<JSONObject>>

    fun createDXCardContainer(engine: DXCardEngine): DXCardContainer
}
