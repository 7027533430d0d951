/* Stand-in for the maker's launch library (superlaunch): what a scheduler runs stages with. */
package com.norrirel.superlaunch.config

import java.util.concurrent.ExecutorService

open class LaunchConfiguration(
    /** The task graph of the launch: which tasks each stage runs. */
    val resolver: Any?,
    val monitor: Any?,
    val statistics: Any?,
    val threadPool: ExecutorService?
)
