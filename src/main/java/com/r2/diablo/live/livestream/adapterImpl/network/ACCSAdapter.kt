/*
 * Passes connection-state broadcasts on to the live SDK's listeners. Adding the first listener
 * registers one system broadcast receiver, and removing the last listener unregisters it. Each
 * connect_info extra the receiver gets is passed to every listener in the list.
 */
package com.r2.diablo.live.livestream.adapterImpl.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.taobao.accs.base.TaoBaseService
import com.taobao.taolive.sdk.adapter.message.IAccsAdapter
import com.taobao.taolive.sdk.adapter.message.IAccsStateListener

class ACCSAdapter : IAccsAdapter {

    /**
     * Set to true after a registration attempt that threw nothing. Set to false after a failed
     * attempt or after unregistering. addAccsStateListener reads it to decide whether to send a
     * default state.
     */
    private var receiverRegistered: Boolean = false

    private var stateReceiver: ACCSStateReceiver? = null

    inner class ACCSStateReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            try {
                val connectInfo = intent?.getSerializableExtra("connect_info")
                // Broadcasts whose extra is missing or of another type are ignored. Any exception
                // while reading the extra or notifying listeners is printed and swallowed.
                if (connectInfo is TaoBaseService.ConnectInfo) {

                    for (listener in stateListeners) {
                        listener?.OnAccsStateListener(
                            connectInfo.connected,
                            connectInfo.errorCode,
                            connectInfo.errordetail
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private val stateListeners :MutableList<IAccsStateListener> = mutableListOf()
    override fun addAccsStateListener(context: Context?, listener: IAccsStateListener?) {
        if (listener == null) return
        // Checked before adding, so the receiver is registered only when the list goes from zero
        // listeners to one.
        if (stateListeners.isEmpty()) {
            registerStateReceiver(context)
        }

        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener)
        }

        /**
         * 在没有真正监听的时候，给他通知个默认值
         */

        if (!receiverRegistered) {
            // A failed registration is not retried while the list stays non-empty. So after a
            // failure, every later listener also gets this default, and each one is still kept in
            // the list.
            listener.OnAccsStateListener(null, -1, "")
        }

    }

    override fun removeAccsStateListener(context: Context?, listener: IAccsStateListener?) {
        if (listener == null) {
            return
        }
        stateListeners.remove(listener)
        if (stateListeners.isEmpty()) {
            unregisterStateReceiver(context)
        }
    }

    private fun unregisterStateReceiver(context: Context?) {
        // The null check stops a second unregister from reaching Context.unregisterReceiver, which
        // throws for a receiver that is not registered.
        if (stateReceiver != null) {
            context?.unregisterReceiver(stateReceiver)
            stateReceiver = null
            receiverRegistered = false
        }
    }

    private fun registerStateReceiver(context: Context?) {
        try {
            // Unregistering clears stateReceiver, so each register cycle after an unregister
            // creates a new receiver.
            if (stateReceiver == null) {
                stateReceiver = ACCSStateReceiver()
            }
            val filter = IntentFilter()
            filter.addAction("com.taobao.accs.intent.action.CONNECTINFO")
            context?.registerReceiver(stateReceiver, filter)
            receiverRegistered = true
        } catch (e: Exception) {
            receiverRegistered = false
        }
    }
}
