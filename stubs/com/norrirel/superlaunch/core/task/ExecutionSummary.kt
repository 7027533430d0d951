/* Stand-in for the maker's launch library (superlaunch): how a stage's run went. */
package com.norrirel.superlaunch.core.task

class ExecutionSummary(val stageName: String, val taskCount: Int, val costMillis: Long)
