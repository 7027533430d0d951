package com.r2.diablo.base

/**
 * Entry point the Kotlin extensions of the SDK modules hang on (Diablobase.app, Diablobase.analytics, ...).
 */
object Diablobase

val Diablobase.app: DiablobaseApp
    get() = DiablobaseApp.getInstance()
