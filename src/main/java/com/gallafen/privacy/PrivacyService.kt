package com.gallafen.privacy

import android.app.Activity
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.gallafen.privacy.api.IPrivacyService
import com.gallafen.privacy.api.LaunchAdapter
import com.gallafen.privacy.ui.PrivacyDialogUtils

/**
 * Shows the consent dialogs of [PrivacyDialogUtils]; their agree button stores the consent under
 * "key_user_privacy" before the callback runs. Refusing leads through the later dialogs, and
 * never to the callback.
 */
@ServiceRegister(serviceInterface = IPrivacyService::class)
class PrivacyService : IPrivacyService {

    private var launchAdapter: LaunchAdapter? = null

    override fun checkPrivacyDialog(agreed: Boolean, activity: Activity, callback: () -> Unit) {
        if (!canShowPrivacy(agreed)) {
            launchAdapter?.executeLaunchInit()
            callback()
            return
        }
        PrivacyDialogUtils.showPrivacyDialog(activity) { _, _ ->
            launchAdapter?.executeLaunchInit()
            callback()
        }
    }

    override fun setLaunchAdapter(adapter: LaunchAdapter) {
        launchAdapter = adapter
    }

    override fun canShowPrivacy(agreed: Boolean): Boolean = !agreed
}
