/*
 * Carries user-center biz count entries and a favorite notice, with a companion helper that turns
 * entries into a type-to-count map.
 */
package com.gallafen.mall.usercenter.model

import androidx.annotation.Keep

@Keep
data class UserCenterBizNumListResult(
    var data: List<UserCenterBizNum>?
) {
    var iconBizDataList: List<UserCenterBizNum> ?= null

    var goodsFavoriteNotify : GoodsFavoriteNotify ?= null

    companion object {
        // Maps each icon biz type to its count; a missing count becomes 0
        fun toBizNumMap(list: List<UserCenterBizNum?>?): MutableMap<String, Long> {
            // Keeps list order; a null list gives an empty map, null entries or types are skipped,
            // and a repeated type keeps its last count.
            return LinkedHashMap<String, Long>().apply {
                list?.forEach {
                    val type = it?.iconBizType
                    if(type!= null){
                        val num = it?.iconBizNum ?: 0L
                        put(type, num)
                    }
                }
            }
        }
    }
}
