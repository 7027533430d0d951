/*
 * Holds one user's profile. UserService caches entries by uid and skips any entry whose uid is
 * null.
 */
package com.gallafen.mall.user.api

import androidx.annotation.Keep

@Keep
class IMUserInfo {
    var uid: String? = null;
    var name: String? = null;
    var avatar: String? = null;
    var intro: String? = null;
}
