/*
 * Main host activity for fragment pages, locked to portrait. Back presses go to the top fragment
 * first. On the first tab's only back-stack entry, a second press within one second sends the user
 * to the launcher. Popping the last entry of any other page removes it and clears the module stack
 * on the UI thread. Intents can pick a bottom tab through a SelectBottomTab notification, and
 * activity results are forwarded to every fragment.
 */
package com.gallafen.mall.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.SystemClock
import app.base.mall.module.MiscManager
import com.gallafen.common.adapter.gundamx.BaseBizActivity
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.gallafen.commonlibrary.utils.ActivityConfigurator
import com.r2.diablo.arch.library.base.util.AppStartTimer
import app.util.ToastUtils
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.Notification as Notification2
import com.r2.diablo.arch.componnent.gundamx.core.tools.EventParams
import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.commonlibrary.utils.ThreadUtils as ThreadUtils2

class MainHostActivity : BaseBizActivity() {

    /**
     * Wall-clock time of the last back press that showed the exit toast; zero at first, so the
     * first press only shows the toast.
     */
    var lastBackPressTime: Long = 0

    fun selectTabFromIntent(it: Intent?) {
        it ?: return

        val fragment = getTopFragment()
        // The notification is sent only while the first tab's fragment is on top; otherwise the
        // intent's tab id is ignored.
        if (fragment?.javaClass?.name == MiscManager.getModuleInstance().firstTabName) {
            FrameworkFacade.getInstance().environment.sendNotification(
                Notification2.create("SelectBottomTab", EventParams().apply {
                    // A missing extra yields tab id 0.
                    put("external_tab_id", it.getIntExtra("external_tab_id", 0))
                }.build())
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityConfigurator.configure(this, false)

        // Posted so the check runs after onCreate returns; if no fragment is on top by then, the
        // stack is cleared.
        ThreadUtils2.post {
            val fragment = getTopFragment()
            if (fragment == null) {
                MiscManager.getModuleInstance().clearStack()
            }
        }

        selectTabFromIntent(getIntent())
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Logger.debug("startUp MainHostActivity onCreate ==" + (SystemClock.uptimeMillis() - AppStartTimer.getStartTime()))
    }

    override fun onResume() {
        super.onResume()
        Logger.debug("startUp MainHostActivity onResume ==" + (SystemClock.uptimeMillis() - AppStartTimer.getStartTime()))
    }

    override fun popFragment() {
        val fragment = getTopFragment()
        if (fragment is BaseFragment) {
            // Applies only to the last back-stack entry on a page other than the first tab; for
            // example, a detail page opened alone is removed and the stack cleared instead of
            // popped normally.
            if (supportFragmentManager.backStackEntryCount == 1 && MiscManager.getModuleInstance()
                    .firstTabName != fragment::class.java.name
            ) { // 非首页
                removeTopFragment()
                // Uses the shared ExitRunnable instance.
                ThreadUtils2.runOnUiThread(ExitRunnable.instance)
                return
            }
        }
        super.popFragment()
    }

    fun goToLauncher() {
        try {
            val intent = Intent(Intent.ACTION_MAIN)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addCategory(Intent.CATEGORY_HOME)
            startActivity(intent)
        } catch (ex: Exception) {
            Logger.error("goToLauncher", ex)
            // If no home activity can be started, the activity finishes instead.
            finish()
        }
    }


    override fun onBackPressed() {
        val fragment = getTopFragment()
        if (fragment is BaseFragment) { // 执行fragment的onBackPressed
            // A fragment that returns true has consumed the press.
            if (fragment.onBackPressed()) {
                return
            }
            if (supportFragmentManager.backStackEntryCount == 1 && MiscManager.getModuleInstance().firstTabName == fragment::class.java.name) {
                val now = System.currentTimeMillis()
                // For example, with lastBackPressTime 5000, a press at 5800 is 800 ms later, under
                // 1000, so the launcher opens; a press at 6200 instead shows the toast again and
                // resets the time.
                if (now - lastBackPressTime < 1000) {
                    // 首页双击back退出
                    goToLauncher()
                } else {
                    ToastUtils.show("再次点击退出")
                    lastBackPressTime = now
                }
                return
            }
        }
        super.onBackPressed()
    }


    class ExitRunnable: Runnable {
        override fun run() {
            MiscManager.getModuleInstance().clearStack()
        }

        companion object {
            /**
             * Single instance reused by every popFragment exit.
             */
            val instance = ExitRunnable()
        }
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to every fragment the manager holds, whichever one started the
        // request.
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

}
