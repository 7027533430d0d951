/* Stand-in for the maker's launch library (superlaunch, not served): the start task kind that registers push;
 * its run() calls register(). */
package foundation.launch.startup.task

import lib.launch.core.task.Task

abstract class PushInit(name: String) : Task(name) {
    abstract fun register()

    override fun run() {
        register()
    }
}
