/*
 * Holds one pop-up button's settings; every field may be null.
 */
package com.gallafen.mall.ui.dialog.publish

import androidx.annotation.Keep

@Keep
class PopButton {
    var type: String? = null
    var text: String? = null
    var des: String? = null
    var url: String? = null
}
