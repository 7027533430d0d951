/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.playinterface;

import android.content.Context;

import com.caldalor.player.playinterface.model.PlayQueueInfo;
import com.caldalor.player.playinterface.model.QueueAppInfo;

/** Asks the length of the play queue: reports the service unavailable. */
public class QueueQuerier {
    public QueueQuerier(Context context) {
    }

    public void query(QueueAppInfo appInfo, PlayQueueInfo queueInfo, IPlayCallback.IPlayQueueConnectListener listener) {
        if (listener != null) {
            listener.onQueueConnectError(-1, "service unavailable");
        }
    }
}
