/*
 * Groups keyword entries under an optional prompt; the entries default to an empty list, not null.
 */
package com.gallafen.mall.goodslist3.bean

import com.gallafen.common.bean.Track

class EmptyLessKeywordGroup(val canRemove: Boolean,
                            val prompt: String? = null,
                            val emptyLessKeywordData: List<EmptyLessKeywordData> = emptyList(),
                            val track: Track?) {

}
