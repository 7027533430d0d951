/*
 * Service contract that DinamicTask looks up through Axis, kept through code shrinking.
 */
package com.gallafen.dinamicx.api

import androidx.annotation.Keep

@Keep
interface IDinamicService {
    fun initialize()
}
