package com.gallafen.upgrade.api

import android.app.Activity

/** App upgrade: the check against the server for the app code, and the upgrade dialog. */
interface IUpgradeService {
    fun addInterceptor()

    /** A manual check ([isFromSetting]) shows a loading dialog and always prompts. */
    fun checkUpgrade(activity: Activity?, updateParams: UpdateParams?, isFromSetting: Boolean)

    fun checkUpgradeLaunch(activity: Activity, updateParams: UpdateParams?, updateCallback: UpdateCallback?)

    fun hasNewVersion(): Boolean

    fun registerDelayTask()

    /** Whether the upgrade dialog is up; if so, [afterDismiss] runs once it is gone. */
    fun isShowingDialog(afterDismiss: () -> Unit): Boolean
}
