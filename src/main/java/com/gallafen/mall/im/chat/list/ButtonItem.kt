/*
 * Describes one card button: its title, the title's text, background and border colors as strings,
 * a link and an optional event.
 */
package com.gallafen.mall.im.chat.list

import androidx.annotation.Keep

@Keep
class ButtonItem {
    var actionName: String? = null
    var actionTitle: String? = null
    var actionUrl: String? = null
    var actionTitleColor: String? = null
    var actionTitleBgColor: String? = null
    var actionTitleBorderColor: String? = null
    var eventInfo: ButtonEventInfo? = null
}
