/*
 * Observer told of each payment step through its PayTraceStatus and trace info.
 */
package com.r2.diablo.sdk.pay.pay.export

import androidx.annotation.Keep


@Keep
interface IPayMonitor{
    fun onTracePayAction(state: PayTraceStatus, info: PayTraceInfo)
}
