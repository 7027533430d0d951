package com.gallafen.privacy.api

import android.app.Activity

/**
 * The privacy consent gate that runs before the app starts its SDKs.
 */
interface IPrivacyService {
    /**
     * Runs [callback] at once when the user already agreed; otherwise shows the consent dialogs on
     * [activity], and runs [callback] once the user agrees there.
     */
    fun checkPrivacyDialog(agreed: Boolean, activity: Activity, callback: () -> Unit)

    /**
     * Whether the consent dialogs still have to be shown, given the stored consent.
     */
    fun canShowPrivacy(agreed: Boolean): Boolean

    /** The app's launcher: its launch init runs once the user has agreed. */
    fun setLaunchAdapter(adapter: LaunchAdapter)
}
