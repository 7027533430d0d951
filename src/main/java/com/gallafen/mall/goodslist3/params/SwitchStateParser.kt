package com.gallafen.mall.goodslist3.params

/** A switch state as the privacy service gives it ("0" off, "1" on) as a number; unreadable counts as on. */
object SwitchStateParser {
    fun parse(state: String?): Int = state?.trim()?.toIntOrNull() ?: 1
}
