/*
 * Declares cache and main data loading, fetching the implementation from Axis by the IMainService3
 * key.
 */
package com.gallafen.mall.main.api

import androidx.annotation.Keep
import com.gallafen.arch.core.axis.Axis as ServiceManager2

@Keep
interface IBaseMainService {

    fun loadCacheData()
    fun loadMainData()

    companion object {
        fun getService(): IBaseMainService {
            return ServiceManager2.get(IMainService3::class.java)
        }
    }
}
