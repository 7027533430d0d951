/*
 * Handles the writeCalender H5 action. It first checks that a permission adapter is registered and
 * that the parameter string is non-empty, then requests WRITE_CALENDAR permission. When permission
 * is granted, it parses the parameter JSON into CalenderParams on the current fragment's lifecycle
 * scope and writes a CalendarEvent through CalendarWriter. When permission is denied, it shows a
 * toast. The returned result reports only that the request was started, not whether the event was
 * written.
 */
package com.r2.diablo.live.livestream.api.h5api.handler

import android.Manifest
import android.taobao.windvane.jsbridge.WVResult
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.r2.diablo.live.livestream.entity.h5.CalenderParams
import kotlinx.coroutines.launch
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.export.base.adapter.LivePermissionAdapter as PermissionRequester
import sdk.platform.modules.live.stream.util.calendar.CalendarEvent
import sdk.platform.modules.live.stream.util.calendar.CalendarWriter
import com.r2.diablo.live.livestream.api.h5api.handler.ActionHandler
import com.r2.diablo.live.livestream.api.h5api.handler.ActionResult

class AddCalenderHandler : ActionHandler() {


    override fun getAction(): String = "writeCalender"

    /**
     * Returns ErrorResult only for a missing permission adapter or an empty parameter. Every other
     * path returns SuccessResult whatever the permission outcome or the parse result, so the H5
     * side is not told about a denial or a bad parameter.
     */
    override fun execute(param: String): ActionResult<WVResult?> {
        var permissionRequester = LiveAdapterManager.getInstance().permissionAdapter

        val wvResult = WVResult()

        if (null == permissionRequester){
            val result = "error: 接入权限未适配"
            wvResult.setResult(result)
            return ActionResult.ErrorResult(wvResult)
        } else {
            // TextUtils.isEmpty is true for both null and the empty string, and both cases return
            // an error before any permission is requested.
            if (TextUtils.isEmpty(param)){
                val result = "error: 参数为空"
                wvResult.setResult(result)
                return ActionResult.ErrorResult(wvResult)
            }
            permissionRequester.requestPermission(Manifest.permission.WRITE_CALENDAR, object :
                PermissionRequester.PermissionResult {
                override fun onGranted() {
                    addCalender(param)
                }

                override fun onDenied() {
                    ToastUtils.show("写日历未授权.")
                }

                // Does nothing when there is no current fragment. The coroutine runs in that
                // fragment's lifecycleScope, so it is cancelled if the fragment is destroyed, and
                // it runs on the main dispatcher that lifecycleScope uses.
                fun addCalender(param: String?){
                    val fragment: Fragment = LiveContextManager.getInstance().currentFragment?:return
                    fragment.lifecycleScope.let {
                        it.launch {
                            var calenderParams : CalenderParams? = null
                            // A parse exception is caught and logged and leaves calenderParams
                            // null, so the else branch logs again. A null return from parseObject
                            // takes the same else branch.
                            try {
                                calenderParams = JSON.parseObject(param, CalenderParams::class.java)
                            } catch (n: Exception){
                                Logger.d("addCalender 参数解析出错")
                            }
                            if (calenderParams != null){
                                val calendarEvent = CalendarEvent(
                                    calenderParams.title,
                                    calenderParams.desc,
                                    calenderParams.startTime,
                                    calenderParams.endTime,
                                    CalendarEvent.Reminder(0)
                                )
                                // Uses the context held by EnvironmentSettings rather than the
                                // fragment, so the write does not rely on the fragment's own
                                // context.
                                CalendarWriter.addEvent(EnvironmentSettings.getInstance().getContext(), calendarEvent)
                            } else {
                                Logger.d("addCalender 参数解析出错")
                            }
                        }
                    }
                }
            })
        }
        return ActionResult.SuccessResult(wvResult)
    }
}
