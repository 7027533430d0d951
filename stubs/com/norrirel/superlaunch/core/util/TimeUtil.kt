/* Stand-in for the maker's launch library (superlaunch). */
package com.norrirel.superlaunch.core.util

object TimeUtil {
    @JvmStatic
    fun elapsed(from: Long, to: Long): Long = to - from
}
