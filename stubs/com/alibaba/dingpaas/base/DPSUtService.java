/* Stand-in for the DingPaaS messaging engine (native SDK, not served): the statistics service of a
   user's manager. The local engine keeps the listeners and reports nothing. */
package com.alibaba.dingpaas.base;

import java.util.concurrent.CopyOnWriteArrayList;

public class DPSUtService {
    public final CopyOnWriteArrayList<DPSUtListener> listeners = new CopyOnWriteArrayList<>();

    public boolean addListener(DPSUtListener listener) {
        return listener != null && listeners.addIfAbsent(listener);
    }

    public void removeAllListeners() {
        listeners.clear();
    }
}
