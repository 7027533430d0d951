/*
 * Startup task that initializes the patch framework with a config bound to the application and a
 * fixed channel. It reports each patch lifecycle event as a stat event plus a log line. Start,
 * success and failure each commit exactly one event.
 */
package com.gallafen.mall.app.inittask

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import lib.arch.framework.patch.OnePatch
import lib.arch.framework.patch.PatchCallback
import lib.arch.framework.patch.PatchConfig
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import lib.update.patch.result.PatchResultListener
import lib.launch.core.task.Task as InitTask

class OnePatchTask : InitTask("InitOnePatch") {
    override fun run() {
        val environmentSetting = EnvironmentSettings.getInstance()
        val app = environmentSetting.application
        val patchConfig = PatchConfig(app)
        // The channel is a fixed string, not the app's install channel.
        patchConfig.setChannel("jym_android")
        OnePatch.init(app) {
            config(patchConfig)
            callback(object : PatchCallback {
                override fun onStart() {
                    StatEventBuilder.create("onepatch_start").commit()
                    Logger.log("InitOnePatch: patch start")
                }

                override fun onSuccess() {
                    StatEventBuilder.create("onepatch_success").commit()
                    Logger.log("InitOnePatch: patch success")
                }

                override fun onFailed(message: String?) {
                    val builder = StatEventBuilder.create("onepatch_failed")
                    // A null message is left out of the stat event, while the log line still
                    // prints it as "null".
                    if (message != null) builder.put("message", message)
                    builder.commit()
                    Logger.log("InitOnePatch: patch failed, message = $message")
                }
            })
            listener {
                setResultListener(null as PatchResultListener?)
            }
        }
    }
}
