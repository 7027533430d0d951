/*
 * Host apps implement executeLaunchInit to run the initialization work.
 */
package com.gallafen.privacy.api

/**
 * 用于对接app中，对将init通过lancher的方式进行执行
 */
interface LaunchAdapter {
    fun executeLaunchInit()
}
