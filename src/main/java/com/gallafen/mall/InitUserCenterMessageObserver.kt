/*
 * Push observer that reacts only to the evaluate-app message type: it parses the message's
 * extension JSON into an EvaluateDTO, compares the time since the stored last show with the DTO's
 * fatigue interval and, once that interval has passed, posts a task that queues the rating dialog
 * on the main thread. The raw extension string is handed to the dialog unparsed, so it reads the
 * same data itself.
 */
package com.gallafen.mall

import com.gallafen.base.winqueue.JymWindowQueue
import com.gallafen.mall.InitUserCenter.Companion.EVALUATE_APP_LAST_SHOW_TIME_KEY
import com.gallafen.mall.InitUserCenter.Companion.UC_EVALUATE_APP_MSG
import com.gallafen.mall.evaluate.EvaluateAppDialogFragment
import com.gallafen.mall.evaluate.EvaluateDTO
import com.gallafen.push.api.IPushMessageObserver
import com.gallafen.push.api.model.AgooMessage
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.taskexecutor.MainThreadExecutor
import com.r2.diablo.arch.library.base.util.JsonUtils

class InitUserCenterMessageObserver : IPushMessageObserver {

    override fun onMessage(bizType: String?, msgType: Int?, msg: AgooMessage?) {
        Logger.log("InitUserCenter: bizType:$bizType, msgType:$msgType, data:${msg?.messageBody?.exts?.prodata?.data?.extension}")
        when (msgType) {
            UC_EVALUATE_APP_MSG -> {
                val preLastShowTime =
                    EnvironmentSettings.getInstance().preferences[EVALUATE_APP_LAST_SHOW_TIME_KEY, 1689844000L]!!

                // Current time in milliseconds; the gap to the stored time is compared with
                // fatigueTime, or with the built-in default when the DTO or its field is null.
                // Example: stored 1000, now 5000, fatigueTime 3000 gives 4000 > 3000, so the
                // dialog is queued.
                val evaluate = System.currentTimeMillis()
                val dto = JsonUtils.toBean(msg?.messageBody?.exts?.prodata?.data?.extension, EvaluateDTO::class.java)
                //疲劳时间判断
                if (evaluate - preLastShowTime > (dto?.fatigueTime
                        ?: 7776000000L)
                ) {
                    //弹窗条件：有评过处理
                    if (dto?.conditionOfHasScored != true) {
                        // The show time is saved only when conditionOfHasScored is not true;
                        // otherwise the dialog is still posted but the fatigue window does not
                        // restart.
                        EnvironmentSettings.getInstance().preferences
                            .put(EVALUATE_APP_LAST_SHOW_TIME_KEY, evaluate)
                    }
                    //App主动弹窗
                    MainThreadExecutor.post(EvaluateAppTask(msg))
                }
            }
        }
    }

    /**
     * Runs on the main thread so the dialog fragment is built and queued there.
     */
    private class EvaluateAppTask(val message: AgooMessage?) : Runnable {
        override fun run() {
            JymWindowQueue.getInstance().enqueue(EvaluateAppDialogFragment().apply {
                bundleArguments.putString("evaluate", message?.messageBody?.exts?.prodata?.data?.extension)
            },
                null, false)
        }
    }
}
