/*
 * Runs an Alipay payment. It checks the order string, calls the blocking PayTask on a background
 * thread, and parses resultStatus out of the returned text. It then reports success, cancel or
 * failure through IPayCallback on the main thread. Each outcome also commits a matching stat
 * event.
 */
package app.pay.alipay

import android.app.Activity
import android.text.TextUtils

import com.alipay.sdk.app.PayTask
import com.gallafen.pay.api.AliPayInfo
import com.gallafen.pay.api.IPayCallback

import app.pay.PayHandler
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.commonlibrary.utils.ThreadUtils

class AliPayHandler : PayHandler<AliPayInfo> {

    override fun pay(activity: Activity?, payInfo: AliPayInfo, payCallback: IPayCallback?, from: String?) {
        // An empty order string fails at once with 1001 on the calling thread, and no background
        // work starts.
        if (TextUtils.isEmpty(payInfo.orderPayInfo)) {
            payCallback?.onFail("1001", "订单信息不能为空")
            StatEvent.create("pay_fail").apply {
                put("type", "alipay")
                put("from", from)
                put("code", "1001")
                put("message", "订单信息不能为空")
                commit()
            }
            return
        }
        // PayTask.pay blocks until the Alipay flow returns, so it runs off the main thread.
        ThreadUtils.asyncTask(Runnable {
            try {
                val payTask = PayTask(activity)
                val splitResult = payTask.pay(payInfo.orderPayInfo, true)

                // The result is split into ';' segments, and each segment is read as key={value},
                // e.g. "resultStatus={9000}" yields "9000".
                val resultStatuss = splitResult.split(Regex(";"))
                var resultStatus: String? = null
                // If several segments start with resultStatus, the last one wins. If none does,
                // resultStatus stays null and falls into the failure branch.
                for (ret in resultStatuss) {
                    if (ret.startsWith("resultStatus")) {
                        resultStatus = extractField(ret, "resultStatus")
                    }
                }
                // Callbacks are posted back to the main thread. The stat events are committed
                // there too.
                ThreadUtils.mainTask(Runnable {
                    // Both 9000 and 8000 count as success.
                    if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
                        // 支付成功
                        payCallback?.onSuccess()
                        StatEvent.create("pay_success").apply {
                            put("from", from)
                            put("type", "alipay")
                            commit()
                        }
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 用户取消
                        payCallback?.cancel()
                        StatEvent.create("pay_cancel").apply {
                            put("type", "alipay")
                            put("code", "6001")
                            put("from", from)
                            put("message", AliPayResult.getMessage("6001"))
                            commit()
                        }
                    } else {
                        // A missing status is reported as 6004 in both the callback and the stat
                        // event.
                        payCallback?.onFail(resultStatus ?: "6004", AliPayResult.getMessage(resultStatus))
                        StatEvent.create("pay_fail").apply {
                            put("type", "alipay")
                            put("from", from)
                            put("code", resultStatus ?: "6004")
                            put("value", payInfo.orderPayInfo)
                            put("message", AliPayResult.getMessage(resultStatus))
                            commit()
                        }
                    }
                })
            } catch (e: NoClassDefFoundError) {
                ThreadUtils.mainTask(Runnable {
                    payCallback?.onFail("11000", AliPayResult.getMessage("11000"))
                })
                StatEvent.create("pay_fail").apply {
                    put("type", "alipay")
                    put("code", "11000")
                    put("from", from)
                    put("message", AliPayResult.getMessage("11000"))
                    commit()
                }
                Logger.error(e)
            }
        })
    }

    /**
     * Returns the text between the first "key={" and the last "}". For "resultStatus={9000}",
     * indexOf is 0, so the start is 0 + 14 = 14, and lastIndexOf("}") is 18, giving substring(14,
     * 18) = "9000".
     */
    private fun extractField(result: String, key: String): String? {
        var resultStatus: String? = null
        if (!TextUtils.isEmpty(result) && !TextUtils.isEmpty(key)) {
            val value = key + "={"
            if (result.isNotEmpty()) {
                resultStatus = result.substring(result.indexOf(value) + value.length, result.lastIndexOf("}"))
            }
        }
        return resultStatus
    }
}
