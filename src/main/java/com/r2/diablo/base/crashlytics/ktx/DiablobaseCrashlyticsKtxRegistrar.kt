/*
 * Implements ComponentRegistrar but contributes no components, since getComponents returns an
 * empty list each call.
 */
package com.r2.diablo.base.crashlytics.ktx

import androidx.annotation.Keep

import com.r2.diablo.base.components.Component
import com.r2.diablo.base.components.ComponentRegistrar

@Keep
class DiablobaseCrashlyticsKtxRegistrar() : ComponentRegistrar {

  override fun getComponents(): List<Component<*>> = listOf<Component<*>>()
}
