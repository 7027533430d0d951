/*
 * Adds a crashlyticsSettings builder-block helper, a crashlytics property on Diablobase that
 * returns DiablobaseCrashlytics.getInstance(), and setCustomKeys, which runs a block on a
 * KeyValueBuilder bound to the given DiablobaseCrashlytics.
 */
@file:JvmName("CrashlyticsKt")

package com.r2.diablo.base.crashlytics.ktx

import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.crashlytics.DiablobaseCrashlytics
import com.r2.diablo.base.crashlytics.DiablobaseCrashlyticsSettings

const val LIBRARY_NAME = "diablo-crashlytics-ktx"

inline fun crashlyticsSettings(
    init: DiablobaseCrashlyticsSettings.Builder.() -> Unit
): DiablobaseCrashlyticsSettings =
    with(DiablobaseCrashlyticsSettings.Builder()) {
      // init() runs before build(), so every setter call in the block is applied to the new
      // Builder.
      init()
      build()
    }

val Diablobase.crashlytics: DiablobaseCrashlytics
  get() = DiablobaseCrashlytics.getInstance()

inline fun DiablobaseCrashlytics.setCustomKeys(
    init: KeyValueBuilder.() -> Unit
) {
  // A new KeyValueBuilder is made for each call and wraps this same DiablobaseCrashlytics
  // receiver.
  KeyValueBuilder(this).init()
}
