/*
 * Adds a dataSettings helper that runs a block on a new DiablobaseDataSettings.Builder and returns
 * build(), plus a data property on Diablobase that returns DiablobaseData.getInstance().
 */
@file:JvmName("DataFunctionKt")

package com.r2.diablo.base.data.ktx

import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.data.DiablobaseData
import com.r2.diablo.base.data.DiablobaseDataSettings

const val LIBRARY_NAME = "diablo-data-ktx"

inline fun dataSettings(init: DiablobaseDataSettings.Builder.() -> Unit): DiablobaseDataSettings =
    with(DiablobaseDataSettings.Builder()) {
      // The block must finish before build() so its settings are included.
      init()
      build()
    }

val Diablobase.data: DiablobaseData
  get() = DiablobaseData.getInstance()
