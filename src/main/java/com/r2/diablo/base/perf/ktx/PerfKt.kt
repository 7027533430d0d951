@file:JvmName("PerfKt")
package com.r2.diablo.base.perf.ktx

import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.perf.DiablobasePerformance
import com.r2.diablo.base.perf.PerformanceSettings

/** The performance component of the default app. */
val Diablobase.perf: DiablobasePerformance
    get() = DiablobasePerformance.getInstance()

/** Performance settings built in place: perfSettings { whitePages = ...; blackPages = ... }. */
inline fun perfSettings(init: PerformanceSettings.() -> Unit): PerformanceSettings =
    PerformanceSettings().apply(init)
