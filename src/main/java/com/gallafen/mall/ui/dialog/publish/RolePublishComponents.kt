/*
 * Asks the server, before a role is put up for sale, whether a guide pop-up should appear, and
 * reports a navigation URL back to the caller. A loading dialog covers the request. A positive
 * reply opens the guide page with the pop-up content as JSON, and that page's result carries the
 * URL back. Other outcomes go to the onFailed handler, which logs and passes null.
 */
package com.gallafen.mall.ui.dialog.publish

import androidx.fragment.app.FragmentActivity
import com.gallafen.common.mtop.launchAndCollect
import com.gallafen.mall.api.CommonApi
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import dialog.LoadingDialog
import com.gallafen.common.mtop.ApiServiceManager as ApiServiceFactory
import app.base.mall.module.MiscManager as AppHolder
import com.gallafen.common.mtop.RequestParams as RequestBody
import com.r2.diablo.arch.component.navigation.Navigation as Router
import com.r2.diablo.arch.componnent.gundamx.core.tools.ExtraBundle
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.JsonUtils
import android.os.Bundle

/**
 * @Description: 角色出售前校验弹窗
 */
class RolePublishComponents(private val activity: FragmentActivity) {
    /**
     * One dialog per instance; its showing state also blocks overlapping checks.
     */
    private var dialog: LoadingDialog = LoadingDialog(activity)

    fun checkShowRolePublishDialog(categoryId: Long, callback: (navigateUrl: String?) -> Unit) {
        // A second call while a check is running returns at once and never calls its callback.
        if (dialog.isShowing()) {
            return
        }
        dialog.show()
        activity.launchAndCollect({
            val reqData = RequestBody.createBuilder()
                .put("categoryId", categoryId)
                .put("modelType", "ANDROID")
                .put("popType", "BEFORE_PUBLISH")
                .build()
            ApiServiceFactory.createService(CommonApi::class.java).publishRoleCheck(reqData)
        }) {
            // Hiding the dialog here lets the next call pass the isShowing guard.
            dismissLoading { dialog.dismiss() }
            onSuccess {
                // Example: showGuide true with popContent set opens the guide; showGuide null or
                // false, or a null popContent, takes the failure path.
                when (it?.showGuide == true && it.popContent != null) {
                    true -> Router.jumpTo(
                        AppHolder.rolePublishGuide().setParams(
                            ExtraBundle().putString(
                                "popContent",
                                JsonUtils.toJsonString(it.popContent)
                            ).create()
                        ).setResultListener(object : IResultListener() {
                            override fun onResult(result: Bundle?) {
                                // If the result Bundle is null or lacks navigationUrl, the
                                // callback gets null.
                                callback(result?.getString("navigationUrl"))
                            }
                        })
                    )
                    else -> onFailed.invoke("", "")
                }
            }
            // An empty reply is handled the same as a failure.
            onDataEmpty {
                onFailed.invoke("", "")
            }
            onFailed { errorCode, errorMsg ->
                Logger.d("report:加载举报数据失败, errorCode=$errorCode, errorMsg=$errorMsg");
                callback(null)
            }
        }
    }
}
