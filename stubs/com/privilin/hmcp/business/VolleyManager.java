/* Stand-in for the cloud-play SDK (hmcp, not served): the HTTP client of the cloud-play service. The
   service is not available here: every request is answered, on the main thread, with an error
   (503, "service unavailable") and nothing is sent. */
package com.privilin.hmcp.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.privilin.hmcp.beans.BaseResult;
import com.privilin.hmcp.listeners.OnVolleyListener;

public class VolleyManager {
    public static final int SERVICE_UNAVAILABLE = 503;

    public final Context context;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile String url;
    public volatile boolean responseFlag;

    public VolleyManager(Context context) {
        this.context = context;
    }

    public void setResponseFlag(boolean responseFlag) {
        this.responseFlag = responseFlag;
    }

    public void setURL(String url) {
        this.url = url;
    }

    public void postRequest(Object body, Class<? extends BaseResult> resultType, OnVolleyListener listener) {
        mainHandler.post(() -> listener.onError(SERVICE_UNAVAILABLE, "service unavailable"));
    }
}
