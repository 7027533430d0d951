/*
 * Holds evaluation-prompt settings as nullable fields, each null until set. @Keep stops the code
 * shrinker from removing or renaming the class.
 */
package com.gallafen.mall.evaluate

import androidx.annotation.Keep

@Keep
class EvaluateDTO {
    var goodsId: String? = null
    var gameId: String? = null
    var scene: String? = null
    var scoreThreshold: Int? = null
    var defaultComment: String? = null
    var lowGuideTitle: String? = null
    var lowGuideText: String? = null
    var highGuideTitle: String? = null
    var highGuideText: String? = null
    var conditionOfHasScored: Boolean? = null
    var fatigueTime: Long? = null
    var ovHighGuideTitle: String? = null
    var ovHighGuideText: String? = null
}
