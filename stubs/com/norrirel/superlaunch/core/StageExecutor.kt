/* Stand-in for the maker's launch library (superlaunch): the pool a scheduler runs stages on. */
package com.norrirel.superlaunch.core

import java.util.concurrent.ExecutorService

class StageExecutor<K, V>(val executor: ExecutorService)
