/*
 * Holds one room label and its value. Every field starts as null.
 */
package com.r2.diablo.live.export.base.data

class LiveRoomTag {
    var labelId: String? = null
    var labelName: String? = null
    var labelIcon: String? = null
    var labelValueId: String? = null
    var labelValue: String? = null
}
