package com.r2.diablo.live.bizcommon.data

import androidx.annotation.Keep

/**
 * Keep stops shrinking from renaming these fields, so they still match the data and msgBizType
 * keys.
 */
@Keep
class LiveMsg<T> {
    /**
     * 约定格式中的 data字段所对应的字段值
     */
    var data: T? = null

    companion object {
        /**
         * 约定格式中的 data字段
         */
        const val PROPERTY_DATA = "data"

        /**
         * 约定格式中的 msgBizType 字段
         */
        const val PROPERTY_MSG_BIZ_TYPE = "msgBizType"
    }

    /**
     * 约定格式中的 msgBizType 字段对应的字段值
     */
    var msgBizType: String? = null
}
