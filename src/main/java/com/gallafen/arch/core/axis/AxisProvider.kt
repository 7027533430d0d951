package com.gallafen.arch.core.axis

/**
 * service 注册类
 */
interface AxisProvider<T> {
    /**
     * 用于注册service
     * @return 返回想要输出的Service实现的className
     */
    fun getAxisPointName(): String

    /**
     * 构建AxisPoint
     */
    fun buildAxisPoint(clazz: Class<T>): T
}
