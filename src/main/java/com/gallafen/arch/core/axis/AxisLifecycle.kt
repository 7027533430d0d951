package com.gallafen.arch.core.axis

/**
 *
 * axis生命周期回调
 */
interface AxisLifecycle {
    /**
     * 初始化回调
     */
    fun init()

    /**
     * 逆初始化回调
     */
    fun unInit()
}
