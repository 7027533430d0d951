/* Stand-in for the cloud-play SDK (hmcp, not served): socket links to a cloud instance. The cloud-play
   service is not available here, so no link ever opens: connect leaves the link closed and text sent on
   a closed link is dropped. */
package com.privilin.hmcp.business;

import android.content.Context;

import com.privilin.hmcp.utils.LogUtils;

public class WebSocketManager implements IWebSocket {
    public enum WebSocketType {
        TYPE_ACCESS,
        TYPE_INSTANCE,
    }

    public final Context context;

    public WebSocketManager(Context context) {
        this.context = context;
    }

    @Override
    public void connect(WebSocketType type, String url) {
        LogUtils.e("WebSocketManager", "cloud-play service unavailable, " + type + " not opened");
    }

    @Override
    public void disconnect(WebSocketType type) {
    }

    @Override
    public boolean isConnect(WebSocketType type) {
        return false;
    }

    @Override
    public void sendTextMessage(WebSocketType type, String text) {
        LogUtils.d("WebSocketManager", type + " closed, dropped: " + text);
    }
}
