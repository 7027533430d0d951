/*
 * Lists three fixed business type constants for the live stream code.
 */
package com.r2.diablo.live.livestream

enum class LiveBizType{
    NINE_GAME,JYM,BIUBIU
}
