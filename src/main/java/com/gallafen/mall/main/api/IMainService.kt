/*
 * Declares the main-page service contract: loading main data, loading cached data, and supplying a
 * main fragment that may be null.
 */
package com.gallafen.mall.main.api

import androidx.annotation.Keep
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment

@Keep
interface IMainService {

    fun loadMainData()


    /**
     * 加载缓存信息
     */
    fun loadCacheData()

    fun getMainFragment(): BaseFragment?
}
