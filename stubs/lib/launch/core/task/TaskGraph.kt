/* Stand-in for the maker's launch library (superlaunch): which tasks each stage of the launch runs. */
package lib.launch.core.task

class TaskGraph<K, V> {
    private val stages = HashMap<String, MutableList<Runnable>>()

    fun add(stage: String, task: Runnable): TaskGraph<K, V> {
        synchronized(stages) { stages.getOrPut(stage) { mutableListOf() }.add(task) }
        return this
    }

    fun tasksOf(stage: String): List<Runnable> = synchronized(stages) { stages[stage]?.toList() ?: emptyList() }
}
