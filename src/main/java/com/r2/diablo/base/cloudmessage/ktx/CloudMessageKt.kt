/*
 * Adds a cloudMessage property on Diablobase that returns DiablobaseMesssaging.getInstance(), and
 * a messagingSettings helper that builds DiablobaseMessagingSettings from a builder block.
 */
@file:JvmName("CloudMessageKt")

package com.r2.diablo.base.cloudmessage.ktx

import com.r2.diablo.base.Diablobase
import com.r2.diablo.base.cloudmessage.DiablobaseMessagingSettings
import com.r2.diablo.base.cloudmessage.DiablobaseMesssaging

const val LIBRARY_NAME = "diablo-cloudmessage-ktx"

val Diablobase.cloudMessage: DiablobaseMesssaging
    get() = DiablobaseMesssaging.getInstance()

inline fun messagingSettings(
    init: DiablobaseMessagingSettings.Builder.() -> Unit
): DiablobaseMessagingSettings =
    with(DiablobaseMessagingSettings.Builder()) {
        // The block runs on a fresh Builder before build(), so only what it sets reaches the
        // returned settings.
        init()
        build()
    }
