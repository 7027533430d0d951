package com.gallafen.upgrade.api

import android.app.Activity

/** App upgrade: the check against the server for the app code, and the upgrade dialog. */
interface IUpgradeService {
    fun checkUpgrade(activity: Activity, appCode: String, isFromSetting: Boolean)

    /** Whether the upgrade dialog is up; if so, [afterDismiss] runs once it is gone. */
    fun isShowingDialog(afterDismiss: () -> Unit): Boolean
}
