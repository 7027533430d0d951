/* Stand-in for the maker's ACCS push channel SDK (not served): the data listeners registered by service id. */
package com.taobao.accs.client;

import android.content.Context;
import com.taobao.accs.base.AccsDataListener;
import java.util.concurrent.ConcurrentHashMap;

public final class GlobalClientInfo {
    private static GlobalClientInfo instance;
    private final ConcurrentHashMap<String, AccsDataListener> listeners = new ConcurrentHashMap<>();

    public static synchronized GlobalClientInfo getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalClientInfo();
        }
        return instance;
    }

    public void registerListener(String serviceId, AccsDataListener listener) {
        if (serviceId != null && listener != null) {
            listeners.put(serviceId, listener);
        }
    }
}
