/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.playinterface;

import android.content.Context;

import com.caldalor.player.playinterface.model.PlayQueueInfo;
import com.caldalor.player.playinterface.model.QueueAppInfo;

/** The play queue's connection: joining reports the service unavailable. */
public class QueueClient {
    private QueueAppInfo appInfo;
    private IPlayCallback.IPlayQueueConnectListener connectListener;
    private IPlayCallback.IPlayQueueListener playListener;

    public QueueClient(Context context) {
    }

    public void setAppInfo(QueueAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public QueueAppInfo getAppInfo() {
        return appInfo;
    }

    public void setQueueInfo(PlayQueueInfo queueInfo) {
    }

    public void setConnectListener(IPlayCallback.IPlayQueueConnectListener listener) {
        this.connectListener = listener;
    }

    public void setPlayListener(IPlayCallback.IPlayQueueListener listener) {
        this.playListener = listener;
    }

    public void connect(IPlayCallback.IPlayQueueConnectListener listener) {
        if (listener != null) {
            listener.onQueueConnectError(-1, "service unavailable");
        }
    }

    public void start(IPlayCallback.IPlayQueueListener listener) {
        if (listener != null) {
            listener.onQueueError(-1, "service unavailable");
        }
    }

    public void stop() {
    }

    public boolean isQueueing() {
        return false;
    }

    public boolean isQueueing(String appId) {
        return false;
    }
}
