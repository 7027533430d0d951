/*
 * Describes one gift template: its id, a quantity and a description. Fastjson builds it through
 * the no-arg @JSONCreator constructor and then fills the mutable properties.
 */
package com.r2.diablo.live.livestream.entity.gift

import androidx.annotation.Keep

import com.alibaba.fastjson.annotation.JSONCreator

@Keep
class Template @JSONCreator constructor() {

    /**
     * 模板id
     */
    var giftTemplateId: Long = 0

    /**
     * 数量
     */
    var num: Int = 0

    /**
     * 描述
     */
    var description: String? = null

    override fun toString(): String {
        return "Template(giftTemplateId=$giftTemplateId, num=$num, description=$description)"
    }


}
