/*
 * Tracks the device's current network type in one process-wide instance and tells registered
 * listeners on the main thread whenever a connectivity event arrives. register chooses a path by
 * API level: from Lollipop on, it seeds networkType from the active network and installs a
 * ConnectivityManager.NetworkCallback; older releases listen for the CONNECTIVITY_ACTION broadcast
 * instead. Both paths write the shared networkType field and then dispatch to the ListenerList.
 * isConnected, isWifi and isCellular only read that field, so they report NONE until register
 * runs. isNetworkAvailable queries the system directly and does not depend on registration.
 */
package com.r2.diablo.live.livestream.utils

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build
import android.telephony.TelephonyManager
import androidx.annotation.RequiresApi
import com.r2.diablo.base.DiablobaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.r2.diablo.arch.library.base.log.Logger
import lib.shared.core.framework.event.listener.ListenerList

/**
 * 网络状态监听器
 */
class NetworkMonitor private constructor() {
    /**
     * resolveNetworkType can produce every value; the pre-Lollipop path only ever yields NONE,
     * WIFI or CELLULAR.
     */
    enum class NetworkType {
        /**
         * 无网络
         */
        NONE,

        /**
         * wifi网络
         */
        WIFI,

        /**
         * 蜂窝网络，即2/3/4G网络
         */
        CELLULAR,

        /**
         * 以太网
         */
        ETHERNET,

        /**
         * Bluetooth data connection
         */
        BLUETOOTH,

        /**
         * WiFi Aware
         */
        WIFI_AWARE,

        /**
         * Low Power Wide Area
         */
        LoWPAN
    }

    /**
     * Called from a coroutine launched on Dispatchers.Main, so implementations run on the main
     * thread whatever thread the system callback used.
     */
    interface StateListener {
        /**
         * 网络连接状态发生改变
         */
        fun onNetworkTypeChanged(type: NetworkType?)
    }

    /**
     * Written by register and every callback, read by the accessors; starting at NONE makes
     * isConnected false before register is called.
     */
    private var networkType: NetworkType? = NetworkType.NONE
    private val listeners = ListenerList<StateListener>()
    /**
     * Set once and never cleared in this class, so each instance registers its callback or
     * receiver at most once.
     */
    private var registered = false
    private var receiver // Android 5.0 以下监听网络改变
            : BroadcastReceiver? = null

    /**
     * Android 5.0以上网络改变回调
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    /**
     * 当前是否有网络
     */
    val isConnected: Boolean
        get() = networkType !== NetworkType.NONE

    /**
     * 当前是否为 wifi 网络
     */
    val isWifi: Boolean
        get() = networkType === NetworkType.WIFI

    /**
     * 当前是否为蜂窝数据网络
     */
    val isCellular: Boolean
        get() = (networkType !== NetworkType.WIFI
                && networkType !== NetworkType.NONE)

    /**
     * The nested object is initialised on the first getInstance call, which creates the single
     * monitor lazily.
     */
    private object Holder {
        val monitor = NetworkMonitor()
    }

    fun addListener(listener: StateListener) {
        listeners.add(listener)
    }

    /**
     * 注册网络改变监听
     */
    fun register(context: Context) {
        // A second call returns here, so the context passed later is ignored.
        if (registered) {
            return
        }
        // Set before registration is attempted, so if registering throws below, later calls still
        // return early and do not retry.
        registered = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only the API 21–23 registerNetworkCallback branch uses this request;
            // registerDefaultNetworkCallback on API 24+ follows the default network and takes no
            // request.
            val builder = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            // WIFI_AWARE is added only on O and LOWPAN only on O_MR1, the levels where those
            // transport constants exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                    builder.addTransportType(NetworkCapabilities.TRANSPORT_LOWPAN)
                }
            }
            val networkRequest = builder.build()
            val manager = context.getSystemService((Context.CONNECTIVITY_SERVICE)) as ConnectivityManager
            //获取 NetworkType
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Seeds the type before any callback fires, so accessors are correct right after
                // register returns.
                networkType = resolveNetworkType(manager.getActiveNetwork())
            } else {
                // If the active network is neither mobile nor wifi, the previous value is kept,
                // which is NONE on the first registration.
                val info = manager.activeNetworkInfo
                networkType = if (info != null && info.isConnected) {
                    when (info.type) {
                        ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
                        ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
                        else -> networkType
                    }
                } else {
                    NetworkType.NONE
                }
            }
            // Every event re-resolves a type and notifies all listeners, with no comparison to the
            // old value, so listeners can receive the same type several times in a row.
            networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    super.onAvailable(network)
                    Logger.log("NetworkMonitor onAvailable")
                    onNetworkStateChangedAfterLollipop(network)
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    super.onCapabilitiesChanged(network, networkCapabilities)
                    Logger.log("NetworkMonitor onCapabilitiesChanged")
                    onNetworkStateChangedAfterLollipop(network)
                }

                override fun onLosing(network: Network, maxMsToLive: Int) {
                    super.onLosing(network, maxMsToLive)
                    Logger.log("NetworkMonitor onLosing")
                    // Resolves the network that is about to go, which may still report its old
                    // transport, so the type often does not change here.
                    onNetworkStateChangedAfterLollipop(network)
                }

                override fun onLost(network: Network) {
                    super.onLost(network)
                    Logger.log("NetworkMonitor onLost")
                    // On API 24+ the lost network is the default one, and resolving it usually
                    // gives NONE. On 21–23 the callback covers any matching network, so the one
                    // lost may not be in use, and the current active network is resolved instead.
                    onNetworkStateChangedAfterLollipop(
                        if (Build.VERSION.SDK_INT >= 24) network else findActiveNetwork(manager)
                    )
                }

                override fun onUnavailable() {
                    super.onUnavailable()
                    Logger.log("NetworkMonitor onUnavailable")
                    // Passing null makes resolveNetworkType return NONE.
                    onNetworkStateChangedAfterLollipop(null)
                }
            }
            // Records which registration call was attempted, only so the error log can name it.
            var type: String? = null
            try {
                if (Build.VERSION.SDK_INT >= 24) {
                    type = "registerDefaultNetworkCallback"
                    // The !! holds because networkCallback was assigned just above.
                    manager.registerDefaultNetworkCallback(networkCallback!!)
                } else {
                    type = "registerNetworkCallback"
                    manager.registerNetworkCallback(
                        networkRequest,
                        networkCallback!!
                    )
                }
            } catch (e: Exception) {
                Logger.error("NetworkMonitor register $type fail! $e")
            }
        } else {
            // Before Lollipop, the type is seeded synchronously and every CONNECTIVITY_ACTION
            // broadcast triggers a full re-read.
            networkType = getLegacyNetworkType()
            if (receiver == null) {
                receiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        onNetworkStateChangedBeforeLollipop()
                    }
                }
            }
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            // The receiver is registered on the caller's context, so it stays registered only as
            // long as that context's registration.
            context.registerReceiver(receiver, filter)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun onNetworkStateChangedAfterLollipop(network: Network?) {
        // Runs on the thread that delivers the callback. Each launched coroutine reads networkType
        // when it runs on Main, not when it is launched, so a newer change made in between is what
        // listeners see.
        networkType = resolveNetworkType(network)
        Logger.log("NetworkMonitor onNetworkStateChangedAfterLollipop $networkType")
        listeners.dispatch { listener ->
            GlobalScope.launch(Dispatchers.Main) {
                listener!!.onNetworkTypeChanged(networkType)
            }
        }
    }

    /**
     * From M on this is just getActiveNetwork. On 21–22 it matches the active NetworkInfo type
     * against allNetworks and takes the first match; for example, an active TYPE_WIFI picks the
     * first network whose info is TYPE_WIFI. It returns null when there is no active network.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun findActiveNetwork(manager: ConnectivityManager): Network? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return manager.getActiveNetwork()
        }
        val active = manager.activeNetworkInfo ?: return null
        return manager.allNetworks.firstOrNull { manager.getNetworkInfo(it)?.type == active.type }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private fun resolveNetworkType(network: Network?): NetworkType {
        // A null network, an unavailable service or missing capabilities all map to NONE.
        if (network == null) {
            return NetworkType.NONE
        }
        // Uses the application context, so callbacks can resolve a type without holding the
        // caller's context.
        val app: Application = DiablobaseApp.getInstance().getApplication()
        val manager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return NetworkType.NONE
        val capabilities = manager.getNetworkCapabilities(network)
            ?: //未知网络
            return NetworkType.NONE
        // The INTERNET capability is checked first, so a network without it is NONE whatever its
        // transport. WIFI is tested before CELLULAR, so a network reporting both resolves to WIFI.
        return if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            NetworkType.NONE
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            NetworkType.WIFI
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            NetworkType.CELLULAR
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            NetworkType.ETHERNET
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            NetworkType.BLUETOOTH
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)) {
            NetworkType.WIFI_AWARE
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)) {
            NetworkType.LoWPAN
        } else NetworkType.NONE
        //未知网络
    }

    private fun onNetworkStateChangedBeforeLollipop() {
        // Mirrors the Lollipop dispatch, with the same rule that listeners read the field when
        // their coroutine runs.
        networkType = getLegacyNetworkType()
        listeners.dispatch { listener ->
            GlobalScope.launch(Dispatchers.Main) {
                listener!!.onNetworkTypeChanged(networkType)
            }
        }
    }

    private fun getLegacyNetworkType(): NetworkType {
        val app: Application = DiablobaseApp.getInstance().getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return NetworkType.NONE
        val activeNetwork = cm.activeNetworkInfo
        if (activeNetwork != null) {
            // An active network that is still CONNECTING, or is not available, counts as NONE even
            // if a wifi or mobile link exists.
            if (activeNetwork.state == NetworkInfo.State.CONNECTING) {
                return NetworkType.NONE
            } else if (!activeNetwork.isAvailable) {
                return NetworkType.NONE
            }
            val wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            if (wifi != null) {
                val state = wifi.state
                if (state != null) {
                    // Wifi counts when its own info is CONNECTED or CONNECTING, even if the active
                    // network has a different type.
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return NetworkType.WIFI
                    }
                }
            }
            val mobile = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // When wifi is not up, the result comes from the telephony radio type rather than the
            // active network's type. The listed 2G/3G/4G codes give CELLULAR; any other code, such
            // as an unknown type, gives NONE.
            val type = mobile.getNetworkType()
            return when (type) {
                TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_UMTS -> NetworkType.CELLULAR
                else -> NetworkType.NONE
            }
        } else {
            // not connected to the internet(including offline mode)
            return NetworkType.NONE
        }
    }

    fun removeListener(listener: StateListener) {
        listeners.remove(listener)
    }

    /**
     * 当前网络是否可用
     *
     * @param context 请传 Activity 或 Application
     * @return true:可用，false:不可用
     */
    fun isNetworkAvailable(context: Context): Boolean {
        // Usable without register and with any context, since it asks ConnectivityManager each
        // time instead of reading networkType.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From M on, the result is true if the active network has any listed transport. Unlike
        // resolveNetworkType, it does not require the INTERNET capability, so the two can
        // disagree.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val nw = cm.getActiveNetwork()
            val actNw = cm.getNetworkCapabilities(nw)
            (actNw != null
                    && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                    || actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)
                    || actNw.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN)))
        } else {
            val nwInfo = cm.getActiveNetworkInfo()
            // Below M, the result relies on NetworkInfo.isConnected of the active network; no
            // active network gives false.
            nwInfo != null && nwInfo.isConnected
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(): NetworkMonitor = Holder.monitor
    }
}
