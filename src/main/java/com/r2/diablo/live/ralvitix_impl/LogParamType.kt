/*
 * Maps each log parameter group to the string key it uses.
 */
package com.r2.diablo.live.ralvitix_impl

enum class LogParamType(val key: String) {
    CLIENT("client"),
    APP("app"),
    USER("user"),
    BIZ("biz"),
    ROOM("room"),
    TOP("");
}
