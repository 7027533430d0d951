package com.gallafen.arch.core.axis.annotation

import kotlin.reflect.KClass

/**
 * Marks a service implementation and names the interface it is registered under. AxisCenter finds
 * the implementation through the interface's `$$AxisBinder` class.
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class ServiceRegister(val serviceInterface: KClass<*>)
