/*
 * A single shared helper asks the SDK's registered network adapter for the component list of the
 * live that the live context currently holds. The adapter's outcome goes straight to the caller's
 * listener.
 */
package lib.interact.sdk.live.business.component

import com.r2.diablo.live.livestream.context.LiveContextManager
import com.taobao.taolive.sdk.adapter.TLiveAdapter
import com.taobao.taolive.sdk.adapter.network.INetDataObject
import com.taobao.taolive.sdk.adapter.network.INetworkListener

/**
 * Requests the interactive component list of the current live (mtop.mediaplatform.detail.componentlist)
 * through the live SDK's network adapter the app registered.
 */
class NetworkHelper private constructor() {

    /**
     * Each request object takes the live id at the moment of the request, and a null id is passed
     * on unchanged.
     */
    class ComponentListRequest(@JvmField var liveId: String?) : INetDataObject {
        @JvmField val API_NAME = "mtop.mediaplatform.detail.componentlist"
        @JvmField val VERSION = "1.0"
        @JvmField val NEED_ECODE = false
        @JvmField val NEED_SESSION = false
    }

    fun request(listener: INetworkListener) {
        val adapter = TLiveAdapter.getInstance().networkAdapter
        // With no adapter registered, the listener gets a system error with code 0 and null
        // arguments, so the caller still hears back rather than waiting.
        if (adapter == null) {
            listener.onSystemError(0, null, null)
            return
        }
        adapter.request(ComponentListRequest(LiveContextManager.getInstance().liveId), listener)
    }

    companion object {
        private val INSTANCE = NetworkHelper()

        @JvmStatic
        fun getInstance(): NetworkHelper = INSTANCE
    }
}
