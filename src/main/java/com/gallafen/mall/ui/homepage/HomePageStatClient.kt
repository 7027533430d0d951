/*
 * Extends the stat builder, routing putArg through the value's isNotEmpty helper.
 */
package com.gallafen.mall.ui.homepage

import com.gallafen.common.stat.BizLogBuilder as StatBuilder
import com.gallafen.commonlibrary.utils.isNotEmpty

fun StatBuilder.putArgIfNotEmpty(key: String, value: String?) {
    value.isNotEmpty { putArg(key, it) }
}
