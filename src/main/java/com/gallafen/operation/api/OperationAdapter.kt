package com.gallafen.operation.api

/**
 * Supplied by the host. SplashFragment reaches it through OperationService's adapter, getting null
 * when unset.
 */
interface OperationAdapter {

    /**
     * 获取 orange 的命名空间。
     */
    fun getOrangeNameSpace(): String

    /**
     * 获取宿主 activity，SplashFragment.getHostActivity() 返回此值。
     */
    fun getHostActivity(): Class<*>?
}
