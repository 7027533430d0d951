/* Stand-in for the live interaction SDK (alilive, not served): the base of a service component the SDK creates for a
 * room's H5 layers; the SDK starts it (onCreate) and ends it (onDestroy), and it hands events to the layers
 * (reportEvent). This stand-in has no H5 layers: it logs the events. */
package com.live.interactive.service.component.base;

import android.util.Log;

public abstract class BaseLifecycleComponent {

    protected void onCreate() {
    }

    protected void onDestroy() {
    }

    /** Hands {@code event} with its JSON {@code data} to the room's H5 layers. */
    protected void reportEvent(String event, String data) {
        Log.i("BaseLifecycleComponent", "event " + event + " " + data);
    }
}
