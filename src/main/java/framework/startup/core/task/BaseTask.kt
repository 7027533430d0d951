package framework.startup.core.task

import com.gallafen.startup.api.IInitTask

/** A named start task: the start's task graph runs it through [run]. */
abstract class BaseTask(private val name: String) : IInitTask {

    abstract fun run()

    override fun taskId(): String = name

    override fun executeTask() = run()
}
