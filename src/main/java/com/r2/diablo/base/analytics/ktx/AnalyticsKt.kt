/*
 * Adds an analytics property on Diablobase that returns DiablobaseAnalytics.getInstance().
 */
@file:JvmName("AnalyticsKt")

package com.r2.diablo.base.analytics.ktx

import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.analytics.DiablobaseAnalytics

const val LIBRARY_NAME = "diablo-analytics-ktx"

/**
 * There is no backing field, so every read calls getInstance() again.
 */
val Diablobase.analytics: DiablobaseAnalytics
    get() = DiablobaseAnalytics.getInstance()
