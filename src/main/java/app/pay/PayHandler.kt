/*
 * T ties each implementation to its own IPayInfo subtype, and activity defaults to null.
 */
package app.pay

import android.app.Activity

import com.gallafen.pay.api.IPayCallback
import com.gallafen.pay.api.IPayInfo

/**
 * 支付核心接口，由具体的支付方式去实现
 */
interface PayHandler<T : IPayInfo> {

    fun pay(activity: Activity? = null, payInfo: T, payCallback: IPayCallback?, from: String?)
}
