/*
 * Minimal live data holding just a nullable id and title.
 */
package com.r2.diablo.live.livestream.entity.room

class SimpleLiveInfo {
    var id: Long? = null
    var title: String? = null
}
