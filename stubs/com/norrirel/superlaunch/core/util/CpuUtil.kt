/* Stand-in for the maker's launch library (superlaunch). */
package com.norrirel.superlaunch.core.util

object CpuUtil {
    /** A pool size for the given share of the processors (0.0: one thread), at least one. */
    @JvmStatic
    fun poolSize(share: Double): Int = maxOf(1, (Runtime.getRuntime().availableProcessors() * share).toInt())
}
