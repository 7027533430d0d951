/*
 * Resolves a service interface to one lazily built, cached implementation. The interface's
 * canonical name plus "$$AxisBinder" names a binder class, which is loaded by reflection and
 * cached in mClassMapping. The binder supplies the implementation class name and builds the
 * instance, which gets init and is cached in mCenter. removeAxisPoint calls unInit and drops both
 * entries.
 */
package com.gallafen.arch.core.axis

import android.util.Log
import java.util.concurrent.ConcurrentHashMap

/**
 * 中转中心
 */
class AxisCenter {

    companion object {

        private const val TAG = "AxisCenter"

        private val mClassMapping = ConcurrentHashMap<Class<*>, Any>()
        /**
         * Keyed by implementation class, so interfaces whose binders name the same class share one
         * instance.
         */
        private val mCenter = ConcurrentHashMap<Class<*>, Any>()

        @Suppress("UNCHECKED_CAST")
        fun <T> getAxisPoint(clazz: Class<T>): T? {
            // 1 检查映射表有没有，没有的话初始化
            var binder = mClassMapping[clazz]
            if (binder == null) {
                // Checking again under the interface-class lock stops two threads from each
                // creating a binder.
                synchronized(clazz) {
                    try {
                        binder = mClassMapping[clazz]
                        if (binder == null) {
                            // For example, ILegacyAppService loads ILegacyAppService$$AxisBinder
                            // from its package; any failure is logged and null is returned.
                            binder = Class.forName(clazz.canonicalName + "$\$AxisBinder").newInstance()
                            mClassMapping[clazz] = binder!!
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "newInstance Axis Service fail, ${e.message}")
                        return null
                    }
                }
            }

            // 2 根据service name查找是否能找到service
            var serviceClazz: Class<*>? = null
            try {
                // If the implementation class cannot be loaded, the exception is swallowed and the
                // method returns null.
                serviceClazz = Class.forName((binder as AxisProvider<*>).getAxisPointName())
            } catch (e: Exception) {
            }
            if (serviceClazz != null) {
                var implement = mCenter[serviceClazz]
                // 3. 没找到的话，再次初始化
                if (implement == null) {
                    synchronized(serviceClazz) {
                        implement = mCenter[serviceClazz]
                        if (implement == null) {
                            // init runs under the lock, before the instance is stored in mCenter.
                            implement = (binder as? AxisProvider<T>)?.buildAxisPoint(clazz)
                            // 执行回调
                            (implement as? AxisLifecycle)?.init()

                            mCenter[serviceClazz!!] = implement!!
                        }
                    }
                }
                return implement as? T
            }
            return null
        }

        // 按类的canonicalName匹配映射表中的key
        fun <T> removeAxisPoint(clazz: Class<T>) {
            var key: Class<*>? = null
            var implement: Any? = null
            val iterator = mClassMapping.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (item.key.canonicalName == clazz.canonicalName) {
                    key = null
                    try {
                        key = Class.forName((item.value as AxisProvider<*>).getAxisPointName())
                    } catch (e: Exception) {
                    }
                    if (key != null) {
                        // The binder entry is removed only when an implementation was built;
                        // otherwise the binder stays cached.
                        if (mCenter.containsKey(key)) {
                            implement = mCenter.remove(key)
                            // 执行回调
                            (implement as? AxisLifecycle)?.unInit()
                            iterator.remove()
                        }
                    }
                }
            }
        }

    }

}
