package com.gallafen.pay

import android.app.Activity

import com.gallafen.pay.api.IPayCallback
import com.gallafen.pay.api.IPayInfo

/**
 * Pay Strategy
 */
interface IPayStrategy<T : IPayInfo> {
    /**
     * Pay action with strategy
     *
     * @param activity call from Activity
     * @param payInfo  IPayInfo
     * @param payCallback IPayCallback
     * @param from String
     */
    fun pay(activity: Activity? = null, payInfo: T, payCallback: IPayCallback, from: String)
}
