/*
 * Static entry point that looks up or destroys a service by its interface class, passing both
 * calls to AxisCenter.
 */
package com.gallafen.arch.core.axis

/**
 * 注册中心
 */
class Axis {

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> getService(serviceInterface: Class<T>): T {
            return AxisCenter.getAxisPoint(serviceInterface) as T
        }

        /** Same as getService. */
        @JvmStatic
        fun <T> get(serviceInterface: Class<T>): T = getService(serviceInterface)

        /**
         * Drops the cached implementation through AxisCenter, which first calls its unInit
         * callback.
         */
        fun <T> destroyService(serviceInterface: Class<T>) {
            return AxisCenter.removeAxisPoint(serviceInterface)
        }
    }

}
