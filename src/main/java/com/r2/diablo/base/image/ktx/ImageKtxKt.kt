/*
 * Adds an imageloader property on Diablobase returning DiablobaseImage.getInstance(), and
 * imageSettings, which runs a block on a fresh Builder and returns build().
 */
@file:JvmName("ImageKtxKt")

package com.r2.diablo.base.image.ktx

import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.image.DiablobaseImage
import com.r2.diablo.base.image.DiablobaseImageSettings

const val LIBRARY_NAME = "diablo-image-ktx"

/**
 * The property name is imageloader even though its type is DiablobaseImage.
 */
val Diablobase.imageloader: DiablobaseImage
    get() = DiablobaseImage.getInstance()

inline fun imageSettings(
    init: DiablobaseImageSettings.Builder.() -> Unit
): DiablobaseImageSettings =
    with(DiablobaseImageSettings.Builder()) {
        init()
        build()
    }
