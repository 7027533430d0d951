/*
 * Keep-annotated contract: register a delayed task, initialize, and create a password for a title
 * and URL.
 */
package com.gallafen.mall.parse.api

import android.app.Activity

import androidx.annotation.Keep

@Keep
interface IParseService {

    fun registerDelayTask()

    fun init()

    fun createPassWord(activity: Activity?, title: String?, targetUrl: String?)
}
