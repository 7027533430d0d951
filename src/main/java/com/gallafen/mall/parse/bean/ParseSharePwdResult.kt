/*
 * Response holder for an analyzed share password. Every text field starts as an empty string, and
 * only the nested sharer info may be null.
 */
package com.gallafen.mall.parse.bean

import androidx.annotation.Keep

@Keep
class ParseSharePwdResult {
    var bizScene: String = ""
    var description: String = ""
    var expireTime: String = ""
    var gmtCreate: String = ""
    var image: String = ""
    var sharerUid: String = ""
    var targetUrl: String = ""
    var title: String = ""
    var sharerUserInfo: SharerUserInfo? = null

    class SharerUserInfo {
        var avatar: String = ""
        var name: String = ""
        var uid: String = ""
    }
}
