/*
 * Forwards app-level operations to two back ends. Pause, resume and app-info loading go to the
 * current core from CoreHolder and do nothing when there is none. Clearing, resource fetches and
 * app or cache queries go through the static TelvoTecBridge. Resource fetches are wrapped in a
 * ZCacheResourceResponse whose status and info string record the outcome. A shared instance is
 * created lazily, although the field and the constructor are also public.
 */
package telvotec.wrapper;

import androidx.annotation.Nullable;

import com.taobao.zcache.ResourceRequest;
import com.taobao.zcache.ResourceResponse;
import com.taobao.zcache.core.IZCacheCore;
import com.taobao.zcache.model.ZCacheResourceResponse;
import com.taobao.zcachecorewrapper.model.AppInfo;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import telvotec.wrapper.core.CoreHolder;

public class TelvoTecManager {

    public static TelvoTecManager instance;

    /**
     * Creates the instance on the first call and checks again inside the class lock, so two first
     * callers that race do not both assign it.
     */
    public static TelvoTecManager getInstance() {
        if (instance == null) {
            synchronized (TelvoTecManager.class) {
                if (instance == null) {
                    instance = new TelvoTecManager();
                }
            }
        }
        return instance;
    }

    public TelvoTecManager() {
    }

    public void pauseApp(String appName) {
        IZCacheCore core = CoreHolder.currentCore();
        if (core != null) {
            core.pauseApp(appName);
        }
    }

    @Deprecated
    public void clearApp(String appName) {
        TelvoTecBridge.clearApp(appName, null);
    }

    public void resumeApp(String appName) {
        IZCacheCore core = CoreHolder.currentCore();
        if (core != null) {
            core.resumeApp(appName);
        }
    }

    @Deprecated
    public ZCacheResourceResponse requestResource(String path) {
        // Delegates with an empty, non-null header map.
        return requestResourceWithHeaders(path, new HashMap<String, String>());
    }

    @Deprecated
    public ZCacheResourceResponse requestResourceWithHeaders(String path, @Nullable Map<String, String> headers) {
        ResourceResponse bridgeResponse =
                TelvoTecBridge.fetchResource(new ResourceRequest(path, headers));
        ZCacheResourceResponse wrapperResponse = new ZCacheResourceResponse();

        // The status records the outcome: 0 when the bridge returned nothing, 1 when it returned
        // an error, and 2 on success. For example, an error response that carries an
        // X-TelvoTec-Info header gives isSuccess false, status 1 and that header's value as the
        // info string.
        if (bridgeResponse == null) {
            wrapperResponse.isSuccess = false;
            wrapperResponse.status = 0;
            wrapperResponse.telvotecInfo = "NO_RESPONSE";
        } else {
            // Headers and telvotecInfo are filled in even when the fetch failed.
            wrapperResponse.headers = bridgeResponse.getHeader();

            // The info string falls back to NO_HEADER when the headers are null or lack the key.
            if (wrapperResponse.headers != null
                    && wrapperResponse.headers.containsKey("X-TelvoTec-Info")) {
                wrapperResponse.telvotecInfo = wrapperResponse.headers.get("X-TelvoTec-Info");
            } else {
                wrapperResponse.telvotecInfo = "NO_HEADER";
            }
            if (bridgeResponse.getError() == null) {
                // The inputStream is assigned only on this success branch.
                wrapperResponse.inputStream = new ByteArrayInputStream(bridgeResponse.getData());
                wrapperResponse.isSuccess = true;
                wrapperResponse.status = 2;
            } else {
                wrapperResponse.isSuccess = false;
                wrapperResponse.status = 1;
            }
        }

        return wrapperResponse;
    }

    public void loadAppInfo(String appName,
                            final com.taobao.zcachecorewrapper.IZCacheCore.AppInfoCallback appCallback) {
        IZCacheCore core = CoreHolder.currentCore();
        // With no current core the callback is never invoked.
        if (core == null) {
            return;
        }
        // The core's Error is converted to the wrapper model's Error before it reaches
        // appCallback, and a null appCallback drops the result.
        core.loadAppReader(appName, new IZCacheCore.AppReaderInfoCallback() {
            @Override
            public void finish(AppInfo appInfo, com.taobao.zcache.Error error) {
                if (appCallback != null) {
                    appCallback.onReceive(appInfo, new com.taobao.zcachecorewrapper.model.Error(error));
                }
            }
        });
    }

    @Deprecated
    public boolean hasApp(String appName) {
        return TelvoTecBridge.hasApp(appName);
    }

    @Deprecated
    public void clearCache() {
        TelvoTecBridge.clearCache();
    }

    @Deprecated
    public void removeApp(String appName) {
        TelvoTecBridge.removeApp(appName);
    }
}
