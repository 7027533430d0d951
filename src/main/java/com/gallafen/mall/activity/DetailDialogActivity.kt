/*
 * Shows a URL in a transparent web view with no action bar and no pull-to-refresh; it is opened
 * through start and closes with no exit animation. Between onCreate and onDestroy it listens for
 * framework WEB_LOAD_ERROR notifications. When the failed URL matches the one it was started with,
 * it reports a failure stat and finishes itself.
 */
package com.gallafen.mall.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import app.res2.ViewIds
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import com.gallafen.mall.browser.PullToRefreshCustomWebView
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.componnent.gundamx.core.Notification as Notification2
import com.r2.diablo.arch.componnent.gundamx.core.INotify as NotificationListener
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.DeviceInfo2

class DetailDialogActivity : DetailActivity(), NotificationListener {

    /**
     * Defaults to empty when the intent has no url extra, so a notification whose url is null
     * never matches it.
     */
    var mUrl: String = ""

    override fun finish() {
        super.finish()
        // Runs after super.finish so the dialog closes without the default transition.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUrl = intent?.getStringExtra("url") ?: ""

        // Paired with the unregister in onDestroy so notifications stop once the activity is gone.
        FrameworkFacade.getInstance().environment.registerNotification("WEB_LOAD_ERROR", this)

        StatEvent.create("load_pullup_url_start").run {
            // Reads the extra again instead of mUrl, so a missing url is reported as null rather
            // than empty.
            addParam("url", intent.getStringExtra("url"))
            report()
        }

        hideActionBar(false)
        setPullToRefresh(false)

        // Both the wrapper and its inner web view are made transparent so neither paints an opaque
        // background.
        findViewById<PullToRefreshCustomWebView>(ViewIds.customWebView1).setBackgroundColor(Color.TRANSPARENT)
        findViewById<PullToRefreshCustomWebView>(ViewIds.customWebView1).refreshableView.setBackgroundColor(Color.TRANSPARENT)


        val attr = window.attributes
        val height = DeviceInfo2.getScreenHeight()
        val width = DeviceInfo2.getScreenWidth()
        attr.height = height
        attr.width = width
    }

    override fun onDestroy() {
        super.onDestroy()
        FrameworkFacade.getInstance().environment.unregisterNotification("WEB_LOAD_ERROR", this)
    }

    override fun onNotify(notification: Notification2?) {
        notification ?: return

        if (notification.messageName == "WEB_LOAD_ERROR") {
            val extras = notification.bundleData
            val url = extras?.getString("url")
            Logger.debug("WEB_LOAD_ERROR: onNotify $url, current:$mUrl")
            // Matching on the URL keeps load errors from other pages from closing this one.
            if (url == mUrl) {
                StatEvent.create("load_pullup_url_failed").run {
                    addParam("url", mUrl)
                    report()
                }
                finish()
            }
        }
    }

    companion object {
        /**
         * url may be null; the activity then runs with mUrl empty.
         */
        fun start(context: Context, url: String?) {
            val intent = Intent(context, DetailDialogActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

}
