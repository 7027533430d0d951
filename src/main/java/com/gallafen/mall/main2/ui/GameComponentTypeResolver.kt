package com.gallafen.mall.main2.ui

import com.gallafen.mall.main2.bean.ComponentBean
import shared.arch.platform.sdk.component.recycler.adapter.ViewTypeRegistry

/**
 * The component's type field is the view type, so every type sent needs a registration.
 */
object GameComponentTypeResolver : ViewTypeRegistry.Resolver<ComponentBean> {
    override fun resolve(itemDatas: List<ComponentBean>, position: Int): Int {
        return itemDatas[position].type
    }
}
