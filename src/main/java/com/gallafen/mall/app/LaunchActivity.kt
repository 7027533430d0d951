/*
 * Entry activity that puts startup behind the privacy check, then forwards its intent to
 * HomeActivity and closes itself. A fresh launch and a new intent on an existing instance both go
 * through initData. So each forwarded intent that came from a push is first reported to the push
 * service, and the activity then finishes.
 */
package com.gallafen.mall.app

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gallafen.arch.core.axis.Axis
import com.gallafen.mall.home.HomeActivity
import com.gallafen.mall.home.manager.StartUpManager
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.gallafen.privacy.api.IPrivacyService
import com.gallafen.push.api.IPushService
import com.gallafen.commonlibrary.utils.ActivityConfigurator
import com.r2.diablo.arch.library.base.environment.ActivityStatusManager

class LaunchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStatusManager.getInstance().addForegroundIgnoreActivityClassName(com.gallafen.mall.app.LaunchActivity::class.java.name)
        ActivityConfigurator.configure(this, false)
        initData()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that initData forwards the newest intent rather than the
        // original launch intent.
        setIntent(intent)
        initData()
    }

    private fun initData() {
        // The stored privacy flag defaults to false; the block runs only when the privacy service
        // calls it back, and nothing happens if that service is missing.
        Axis.getService(IPrivacyService::class.java)?.checkPrivacyDialog(EnvironmentSettings.getInstance().keyValueStorage.get("key_user_privacy", false), this) {
            StartUpManager.startUp()
            val intent = intent?:Intent()
            // The incoming intent is reused with its extras, and only its target class is changed.
            intent.setClass(this@LaunchActivity, HomeActivity::class.java)
            if (Axis.getService(IPushService::class.java)?.isFromPush(intent) == true) {
                Axis.getService(IPushService::class.java)?.onPushClick(intent)
            }
            startActivity(intent)
            finish()
        }
    }

}
