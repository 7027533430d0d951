/* Stand-in for the maker's launch library (superlaunch). */
package com.norrirel.superlaunch.core

object StageGraphFactory {
    @JvmStatic
    fun <K, V> create(executor: StageExecutor<K, V>): StageGraph<K, V> = StageGraph(executor)
}
