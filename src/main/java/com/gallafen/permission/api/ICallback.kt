package com.gallafen.permission.api

import android.content.Context

/** Carries out a permission request that a [PermissionBuilder] was set up for. */
interface ICallback {
    fun requestPermission(
        context: Context?, callback: OnResultCallback?, alwaysFailWhetherToSetting: Boolean,
        whetherRetry: Boolean, title: String?, message: String?, vararg permissions: String
    )
}
