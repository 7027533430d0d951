/*
 * Requests a permission with a fixed location-rationale dialog, then reports the outcome to the
 * page by evaluating a JavaScript call to the given function name. For example, with functionName
 * f, a granted result and jsonString {"a":1}, the page runs javascript:f(true,{"a":1}).
 */
package com.gallafen.mall.browser.windvane

import android.text.TextUtils

import com.gallafen.browser.api.IHybridContainer
import com.gallafen.commonlibrary.utils.PermissionUtil

class LocationPermissionRunnable(
    private val functionName: String?,
    private val jsonString: String?,
    private val permission: String?,
    private val container: IHybridContainer
) :
    Runnable {
    override fun run() {
        PermissionUtil.requestPermission(
            container.getContainerActivity(), true, false, true, "",
            "需要获取你的位置权限", "开启后可快速定位当前位置，便捷填写地址信息", object :
                PermissionUtil.PermissionRequestCallback {
                override fun onResult(allGranted: Boolean, deniedPermissions: MutableList<String>?) {
                    val javaScript = StringBuilder()
                    javaScript.append("javascript:").append(functionName).append("(")
                        .append(if (TextUtils.isEmpty(allGranted.toString())) "\"\"" else allGranted)
                        .append(",")
                        .append(if (TextUtils.isEmpty(jsonString.toString())) "\"\"" else jsonString)
                        .append(")")
                    container?.let { it.evaluateJavascript(javaScript.toString()) }
                }

            }, permission)
    }

}
