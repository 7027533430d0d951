package com.gallafen.mall.bean

import androidx.annotation.Keep
import com.gallafen.common.bean.Track

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
class DeliverComp<T> {
    var type: Int? = null

    // 子类型
    var subType: Int? = null

    // 数据
    var data: T? = null

    /** The entries of a component that holds a list (the home's live cards). */
    var items: List<T>? = null

    // 埋点
    var track: Track? = null
}
