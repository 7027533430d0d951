package lib.launch.core.task

/**
 * Stand-in for the task of the maker's launch library (superlaunch): a named start step whose
 * run() a stage of the launch scheduler calls. The library's task kinds (init, launch and start-up
 * tasks) are this one class.
 */
abstract class Task(val name: String) : Runnable {
    var runImmediately: Boolean = false
        private set

    /** The step runs on the scheduling thread at once, not on the stage's pool. */
    fun shouldRunImmediately(immediately: Boolean): Task {
        runImmediately = immediately
        return this
    }

    abstract override fun run()
}
