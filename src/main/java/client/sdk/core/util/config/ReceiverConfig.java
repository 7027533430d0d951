package client.sdk.core.util.config;

import android.content.Context;
import android.os.HandlerThread;

/**
 * Settings of the long-link engine shared by its sender, receiver and stats: the app's identity, the
 * thread the engine works on, how long a request waits for its answer, and the error texts.
 */
public class ReceiverConfig {
    public Context context;
    public String appId;
    public String appUid;
    public String deviceId;
    /** The engine's own thread; the sender and receiver handle their messages on its looper. */
    public HandlerThread handlerThread;
    /** Milliseconds a request waits for its response before it fails. */
    public long waitRspTimeout;

    /** The text of an error, by its string resource (client.sdk.core.engine.ErrorCodes). */
    public String getErrorMessage(int resId) {
        return context.getString(resId);
    }

    public String getString(int resId) {
        return getErrorMessage(resId);
    }
}
