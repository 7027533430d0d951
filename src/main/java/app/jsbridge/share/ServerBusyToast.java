/*
 * Shows the long server-busy toast with the bridge's context; PostWithCallbackHandler posts it to
 * the UI thread when a request fails at the transport level.
 */
package app.jsbridge.share;

import android.widget.Toast;

public class ServerBusyToast implements Runnable {
    public final PostWithCallbackHandler handler;

    public ServerBusyToast(PostWithCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Toast.makeText(HybridJsBridge.getContext(handler.task.bridge), "服务器繁忙，请稍后再试", Toast.LENGTH_LONG).show();
    }
}
