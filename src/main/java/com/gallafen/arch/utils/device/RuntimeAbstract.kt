/*
 * Supplies the values that RunTime.init copies. Subclasses must provide appKey and UUId. The other
 * properties have defaults, with IMSI, IMEI and mac read through OSUtil and the version data
 * through AppInfoUtil.
 */
package com.gallafen.arch.utils.device

import android.content.Context
import android.os.Build
import com.gallafen.arch.utils.OSUtil

/**
 * Each property here is a getter with no backing field, so every read computes its value again.
 */
public abstract class RuntimeAbstract(private val context: Context) {
    abstract val appKey: String
    open val umidToken: String?
        get() = null

    open val wua: String?
        get() = null

    open val IMSI: String
        get() = OSUtil.getIMSI(context)

    open val IMEI: String
        get() = OSUtil.getIMEI(context)

    open val mac: String
        get() = OSUtil.getLocalMacAddress()

    open val oaId: String?
        get() = null

    open val utdId: String?
        get() = null

    abstract val UUId: String?

    open val channelId: String?
        get() = null

    /**
     * 返回 int的string
     */
    open val versionCode: String
        get() = AppInfoUtil.getVersionCode(context).toString()

    open val versionName: String
        get() = AppInfoUtil.getVersionName(context)

    /**
     * The SDK level as text, such as "33" on API 33.
     */
    open val OSVersion: String
        get() = Build.VERSION.SDK_INT.toString()
}
