/*
 * A fluent builder that collects request options. On request it passes them, together with the
 * permissions, to the ICallback set through setICallback. The fields are JvmFields, so Java code
 * can also read or set them directly.
 */
package com.gallafen.permission.api

import android.content.Context
import androidx.annotation.Keep

@Keep
class PermissionBuilder(@JvmField var context: Context?) {
    @JvmField
    var mRequest: ICallback? = null
    @JvmField
    var mCallback: OnResultCallback? = null
    @JvmField
    var alwaysFailWhetherToSetting: Boolean = false
    @JvmField
    var whetherRetry: Boolean = false
    @JvmField
    var tipTitle: String? = null
    @JvmField
    var tipMessage: String? = null

    fun setOnResultCallback(callback: OnResultCallback?): PermissionBuilder {
        this.mCallback = callback
        return this
    }

    fun setICallback(request: ICallback?): PermissionBuilder {
        this.mRequest = request
        return this
    }

    fun setAlwaysFailWhetherToSetting(alwaysFailWhetherToSetting: Boolean): PermissionBuilder {
        this.alwaysFailWhetherToSetting = alwaysFailWhetherToSetting
        return this
    }

    /**
     * 设置重复申请
     */
    fun setWhetherRetry(whetherRetry: Boolean): PermissionBuilder {
        // When true, a rationale prompt resumes the request instead of cancelling it.
        this.whetherRetry = whetherRetry
        return this
    }

    /**
     * 提示弹框
     */
    fun setTip(tipTitle: String?, tipMessage: String?): PermissionBuilder {
        // The tip dialog is shown only when both title and message are non-empty.
        this.tipTitle = tipTitle
        this.tipMessage = tipMessage
        return this
    }

    fun request(vararg permissions: String) {
        // Does nothing when no ICallback was set. PermissionService.with sets one; a bare
        // constructor call does not.
        mRequest?.requestPermission(context, mCallback, alwaysFailWhetherToSetting, whetherRetry, tipTitle, tipMessage, *permissions)
    }
}
