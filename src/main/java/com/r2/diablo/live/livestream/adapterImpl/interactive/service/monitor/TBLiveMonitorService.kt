/*
 * Listens for low-memory broadcasts sent through the application's LocalBroadcastManager and
 * reports each one as a monitor event. onCreate registers the receiver and onDestroy unregisters
 * it, both on the same application-wide manager, so the listening lasts as long as the component.
 * The receiver turns the level text into a number, stores it in memoryLevel and sends it as JSON
 * through reportEvent.
 */
package com.r2.diablo.live.livestream.adapterImpl.interactive.service.monitor

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.live.interactive.service.component.base.BaseLifecycleComponent
import com.taobao.taolive.sdk.adapter.TLiveAdapter
import org.json.JSONException
import org.json.JSONObject

/**
 * Description :内存监控
 */
class TBLiveMonitorService: BaseLifecycleComponent() {

    private var memoryLevel = 0

    protected override fun onCreate() {
        super.onCreate()
        LocalBroadcastManager.getInstance(
            TLiveAdapter.getInstance().getApplicationAdapter().application
        ).registerReceiver(lowMemoryReceiver, IntentFilter().apply { addAction("com.r2.diablo.live.JAVA_LOW_MEMORY_ACTION") })
    }

    protected override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(
            TLiveAdapter.getInstance().getApplicationAdapter().application
        ).unregisterReceiver(lowMemoryReceiver)
    }


    private val lowMemoryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("com.r2.diablo.live.JAVA_LOW_MEMORY_ACTION" == action) {
                val level = intent.getStringExtra("level")
                // Broadcasts with a missing or empty level extra are ignored and report nothing.
                if (!TextUtils.isEmpty(level)) {

                    // Unknown levels map to 0. For example, "DANGEROUS" gives 2 and "LOW" gives 0.
                    memoryLevel = when (level) {
                        "HIGH" -> 1
                        "DANGEROUS" -> 2
                        "CRITICAL" -> 3
                        else -> 0
                    }

                    // The level is put in as a string, so level 2 is sent as {"level":"2"}.
                    val data = JSONObject()
                    try {
                        data.put("level", memoryLevel.toString())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    reportEvent("TBLiveWVPlugin.Event.Monitor.memory", data.toString())
                }
            }
        }
    }

}
