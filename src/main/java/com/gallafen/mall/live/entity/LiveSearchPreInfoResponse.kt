/*
 * Carries the search pre-info payload: a shading word and hot search words.
 */
package com.gallafen.mall.live.entity

import androidx.annotation.Keep

@Keep
class LiveSearchPreInfoResponse {
    //提示搜索词
    var shadingWord: String? = null

    //推荐搜索词
    var hotSearchWordsDeliver: SearchWords? = null

}
