/*
 * Holds logging setup: the level defaults to warnings and the name to the current process name.
 */
package com.r2.diablo.dlog

import androidx.annotation.Keep
import com.taobao.tao.log.LogLevel
import com.r2.diablo.arch.library.base.ipc.ProcessManager

@Keep
class InitConfig {
  /**
   * 日志开关
   */
  var logLevel: LogLevel = LogLevel.W

  var logName: String = ProcessManager.getInstance().currentProcessName
}
