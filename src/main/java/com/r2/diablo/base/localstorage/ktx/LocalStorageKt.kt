/*
 * Adds localStorage access on Diablobase, either as a property calling getInstance() or as a
 * function passing spId and multiProcess on.
 */
@file:JvmName("LocalStorageKt")

package com.r2.diablo.base.localstorage.ktx

import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.localstorage.DiablobaseLocalStorage

const val LIBRARY_NAME = "diablo-local-storage-ktx"

val Diablobase.localStorage: DiablobaseLocalStorage
    get() = DiablobaseLocalStorage.getInstance()

/**
 * multiProcess defaults to true when the caller passes only spId.
 */
fun Diablobase.localStorage(spId: String, multiProcess: Boolean = true): DiablobaseLocalStorage =
    DiablobaseLocalStorage.getInstance(spId, multiProcess)
