/*
 * Holds one description row of a pop-up: icon and text.
 */
package com.gallafen.mall.ui.dialog.publish

import androidx.annotation.Keep

@Keep
class PopDescList {
    var icon: String? = null
    var text: String? = null
}
