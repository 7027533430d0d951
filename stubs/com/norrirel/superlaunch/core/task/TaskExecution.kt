/* Stand-in for the maker's launch library (superlaunch): the run of one stage's tasks. */
package com.norrirel.superlaunch.core.task

class TaskExecution<K, V>(val name: K, val tasks: List<Runnable>)
