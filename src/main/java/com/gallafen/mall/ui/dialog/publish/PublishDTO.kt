/*
 * Publish-check reply; the guide opens only if showGuide is true and popContent is set.
 */
package com.gallafen.mall.ui.dialog.publish

import androidx.annotation.Keep

@Keep
class PublishDTO {
    var gameId: String? = null
    var showGuide: Boolean? = null
    var popContent: PopContent? = null
}
