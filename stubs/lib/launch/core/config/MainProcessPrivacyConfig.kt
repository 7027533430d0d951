/* Stand-in for the maker's launch library (superlaunch): the main process's launch configuration. */
package lib.launch.core.config

import com.norrirel.superlaunch.config.LaunchConfiguration
import com.norrirel.superlaunch.executor.ThreadPools
import lib.launch.core.task.TaskGraph

class MainProcessPrivacyConfig private constructor(taskGraph: TaskGraph<String, Void>, monitor: Any?, statistics: Any?) :
    LaunchConfiguration(taskGraph, monitor, statistics, ThreadPools.newThreadPool("launcher", 1, 4, 5)) {

    class Builder(private val taskGraph: TaskGraph<String, Void>, private val monitor: Any?, private val statistics: Any?) {
        fun build(): MainProcessPrivacyConfig = MainProcessPrivacyConfig(taskGraph, monitor, statistics)
    }
}
