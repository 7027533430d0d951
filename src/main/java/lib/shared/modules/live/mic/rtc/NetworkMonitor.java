package lib.shared.modules.live.mic.rtc;

import com.gallafen.base.common.NetworkUtils;

import download.core.task.listener.RtcLoadListener;

/**
 * The mic linking module's view of its SDK and the network: whether the RTC SDK is ready to use, loading it, and
 * whether the phone is online. The RTC SDK ships inside the app here, so it is ready and a load completes at once.
 */
public class NetworkMonitor {

    private volatile boolean loading;

    public boolean isConnected() {
        return NetworkUtils.isNetworkAvailable();
    }

    public boolean isReady() {
        return true;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Loads the SDK (nothing to fetch: it is in the app) and reports completion to the listener. */
    public void load(boolean silent, RtcLoadListener listener) {
        loading = true;
        if (listener != null) {
            listener.onPrepare();
            listener.onStart(0, 0);
        }
        loading = false;
        if (listener != null) {
            listener.onComplete(0, 0, 0);
        }
    }
}
