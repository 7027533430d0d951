/*
 * Each value names the DiabloLog that LogStat creates for that alias.
 */
package com.r2.diablo.live.ralvitix_impl

enum class LogAlias(val value: String) {
    TECH_STAT("live_stream_tech_stat"),
    BIZ_STAT("live_stream_biz_stat")
}
