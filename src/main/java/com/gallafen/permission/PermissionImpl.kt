/*
 * Runs one runtime permission request. requestPermission drops the permissions that are already
 * granted. It then either shows a tip dialog first or calls permissionStart, which hands the
 * remaining list to AndPermission. A grant reaches SystemAgreeCallback and a denial reaches
 * RefuseAgreeCallback; each reports to the OnResultCallback and commits a stat event.
 * RetryDecision decides whether a rationale prompt resumes or cancels the request. The callbacks
 * always receive the caller's full permission array, while only the filtered list is actually
 * requested.
 */
package com.gallafen.permission

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadUtils2
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import app.shared.ui.dialog.tip.DialogListener
import app.shared.ui.dialog.tip.TipDialogs
import com.gallafen.permission.api.ICallback
import com.gallafen.permission.api.IPermissionService
import com.gallafen.permission.api.OnResultCallback
import com.gallafen.arch.core.axis.Axis
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.Rationale
import com.yanzhenjie.permission.RequestExecutor
import java.util.ArrayList

/**
 * 权限请求工具类
 * */
internal class PermissionImpl : ICallback {

    /**
     * Denial handler. It reports false with the caller's original permission names. When
     * alwaysFailWhetherToSetting is set and any of them is permanently denied, it also opens the
     * app's permission settings screen.
     */
    private class RefuseAgreeCallback(private val list: List<String>,
                                   private val permissions: Array<out String>,
                                   private val callback: OnResultCallback?,
                                   private val alwaysFailWhetherToSetting: Boolean,
                                   private val context: Context?) : Action<List<String>> {
        override fun onAction(permissionList: List<String>?) {
            if (list.size > permissions.size) {
                (list as MutableCollection<String>).removeAll(permissions.toList())
            }
            val statEvent = StatEvent.create("permission_refuse_agree")
            statEvent.put("message", permissions)
            statEvent.commit()
            callback?.onResult(false, *permissions)
            // The settings jump comes after onResult, so the caller already has the false result
            // when the settings page opens.
            if (alwaysFailWhetherToSetting && AndPermission.hasAlwaysDeniedPermission(context, *permissions)) {
                AndPermission.with(context).runtime().setting().start(1)
            }

        }

    }

    /**
     * Grant handler, called by AndPermission when the requested list is granted. It reports true
     * with the caller's original names and then logs the grant.
     */
    private class SystemAgreeCallback(private val callback: OnResultCallback?,
                                      private val permissions: Array<out String>) : Action<List<String>> {
        override fun onAction(permissionList: List<String>?) {
            callback?.onResult(true, *permissions)
            val statEvent = StatEvent.create("permission_system_agree")
            statEvent.put("message", permissions)
            statEvent.commit()
        }
    }

    /**
     * Answers AndPermission's rationale prompt, which appears for a permission that was denied
     * before. With whetherRetry the request runs again; otherwise it is cancelled.
     */
    private class RetryDecision(private val whetherRetry: Boolean) : Rationale<List<String>> {
        override fun showRationale(context: Context?, permissions: List<String>?, decision: RequestExecutor) {
            if (whetherRetry) {
                decision.execute()
            } else {
                decision.cancel()
            }
        }

    }

    /**
     * Carries everything permissionStart needs, so the tip dialog can be shown later through
     * ThreadUtils2.post and the request resumed from the dialog's buttons.
     */
    private class TipDialogTask(private val impl: PermissionImpl,
                                private val context: Context?,
                                private val title: String,
                                private val message: String,
                                private val permissions: Array<out String>,
                                private val callback: OnResultCallback?,
                                private val alwaysFailWhetherToSetting: Boolean,
                                private val whetherRetry: Boolean,
                                private val list: List<String>) : Runnable {
        override fun run() {
            TipDialogs.show(context, title, message, TipDialogListener())

        }

        /**
         * An inner class so the listener can read the enclosing task's fields.
         */
        private inner class TipDialogListener : DialogListener() {
            override fun onConfirm(dialog: Dialog?) {
                super.onConfirm(dialog)
                val statEvent = StatEvent.create("permission_tip_agree")
                statEvent.put("message", permissions)
                statEvent.commit()
                // Confirm continues with the already filtered list, so permissions granted before
                // the dialog are not asked for again.
                impl.permissionStart(context, callback, alwaysFailWhetherToSetting, whetherRetry, list, *permissions)
            }

            override fun onCancel(dialog: Dialog?) {
                super.onCancel(dialog)
                val statEvent = StatEvent.create("permission_tip_refuse")
                statEvent.put("message", permissions)
                statEvent.commit()
                // Cancel reports false without any permission name: the spread array holds a
                // single null element.
                callback?.onResult(false, *(arrayOfNulls<String>(1) as Array<String>))
            }

        }
    }

    /**
     * Requests finalPermissionList but passes the original permissions to the callbacks. Example:
     * a call for [CAMERA, STORAGE] with CAMERA already granted requests only STORAGE, yet onResult
     * still receives both names.
     */
    fun permissionStart(context: Context?, callback: OnResultCallback?, alwaysFailWhetherToSetting: Boolean, whetherRetry: Boolean, finalPermissionList: List<String>, vararg permissions: String) {
        AndPermission.with(context).runtime()
                .permission(*finalPermissionList.toTypedArray())
                .rationale(RetryDecision(whetherRetry))
                .onGranted(SystemAgreeCallback(callback, permissions))
                .onDenied(RefuseAgreeCallback(finalPermissionList, permissions, callback, alwaysFailWhetherToSetting, context))
                .start()
    }

    override fun requestPermission(context: Context?, callback: OnResultCallback?, alwaysFailWhetherToSetting: Boolean, whetherRetry: Boolean, title: String?, message: String?, vararg permissions: String) {

        val permissionService = Axis.getService(IPermissionService::class.java)

        if (permissionService != null && permissionService.isPermissionGranted(context, *permissions)) { //已申请的直接执行后续操作
            // Success here carries a one-element array holding null, not the granted names.
            callback?.onResult(true, *(arrayOfNulls<String>(1) as Array<String>))
        } else {
            // Stays true unless a non-empty permission is found not granted. It also stays true
            // when the service lookup returns null, and the call then reports success.
            var noNeedRequest = true
            val list = ArrayList<String>()
            if (permissions.isNotEmpty()) {
                for (permission in permissions) {
                    val permissionService1 = Axis.getService(IPermissionService::class.java)
                    if (permissionService1 != null && !permissionService1.isPermissionGranted(context, permission)) {
                        // Empty entries are skipped, so they never reach AndPermission.
                        if (!TextUtils.isEmpty(permission)) {
                            noNeedRequest = false
                            list.add(permission)
                        }
                    }
                }
            }
            if (noNeedRequest) {
                //虽然判断需要申请，但传入的实际申请集合里为空
                callback?.onResult(true, *(arrayOfNulls<String>(1) as Array<String>))
                return
            }

            // The start event is logged only when at least one permission is actually requested.
            val statEvent = StatEvent.create("permission_start")
            statEvent.put("message", permissions)
            statEvent.commit()
            // The tip dialog needs both a non-empty title and a non-empty message; otherwise the
            // system request starts at once.
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
                // The non-null assertions hold because TextUtils.isEmpty already rejected null for
                // both strings.
                ThreadUtils2.post(TipDialogTask(this, context, title!!, message!!, permissions, callback, alwaysFailWhetherToSetting, whetherRetry, list))
            } else {
                this.permissionStart(context, callback, alwaysFailWhetherToSetting, whetherRetry, list, *permissions)
            }
        }
    }

}
