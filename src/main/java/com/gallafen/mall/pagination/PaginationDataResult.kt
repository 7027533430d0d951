/*
 * Holds one page of nullable contents, a next-page flag and tracking data.
 */
package com.gallafen.mall.pagination

import androidx.annotation.Keep
import com.gallafen.common.bean.Track

@Keep
class PaginationDataResult<T : Any?> {
    var contents: T? = null
    var hasNextPage: Boolean? = null
    var track: Track? = null
}
