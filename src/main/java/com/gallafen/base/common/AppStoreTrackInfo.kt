/*
 * Holds five nullable app-store tracking strings and turns them into JSON through JsonUtils,
 * giving an empty string when serialization returns null; toString prints all five fields.
 */
package com.gallafen.base.common

import androidx.annotation.Keep
import com.r2.diablo.arch.library.base.util.JsonUtils

@Keep
class AppStoreTrackInfo (
    val brand: String?,
    val trackInfo: String?,
    val enterAgTime: String?,
    val installedFinishTime: String?,
    val startDownloadTime: String?) {
    fun toJsonString(): String {
        return JsonUtils.toJson(this) ?: ""
    }

    override fun toString(): String {
        return "AppStoreTrackInfo(brand=$brand, trackInfo=$trackInfo, enterAgTime=$enterAgTime, installedFinishTime=$installedFinishTime, startDownloadTime=$startDownloadTime)"
    }
}
