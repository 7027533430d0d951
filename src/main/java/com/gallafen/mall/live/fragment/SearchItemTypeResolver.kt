package com.gallafen.mall.live.fragment

import i.v.a.a.b.d.f.d as TypedItem
import i.v.a.a.b.d.h.b.c as ItemTypeConverter

/**
 * 搜索页面 item 类型解析器
 */
object SearchItemTypeResolver : ItemTypeConverter<TypedItem<*>> {
    /**
     * index must be within list bounds, or list[index] throws.
     */
    override fun a(list: List<TypedItem<*>>, index: Int): Int {
        return list[index].a()
    }
}
