/* Stand-in for the virtual-app verification SDK (not served; a plain stand-in): the verification engine that
 * drives the game's account page in the given WebView. There is no verification service here: a started task
 * ends at once, on the main thread, with a failure result ({"code":-1,...}) and the error; a task cancelled
 * before it ends ends as cancelled (code -2). The result listener is told once per task. */
package com.galtator.vasdk;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;
import com.galtator.vasdk.listeners.OnVAEventListener;
import com.galtator.vasdk.listeners.OnVAResultListener;
import org.json.JSONException;
import org.json.JSONObject;

public class VASDK {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean debug;
    private long timeout;
    private OnVAEventListener eventListener;
    private OnVAResultListener resultListener;
    private boolean running;

    public VASDK setDebug(Boolean debug) {
        this.debug = debug != null && debug;
        return this;
    }

    public VASDK setTimeout(Long timeout) {
        this.timeout = timeout == null ? 0 : timeout;
        return this;
    }

    public VASDK setOnVAEventListener(OnVAEventListener listener) {
        this.eventListener = listener;
        return this;
    }

    public VASDK setOnVAResultListener(OnVAResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    public void startVerify(WebView webView, String paramsJson) {
        start("verify");
    }

    public void startFeeVerify(WebView webView, String paramsJson) {
        start("feeVerify");
    }

    public void cancel() {
        finish(-2, "cancelled");
    }

    private void start(final String task) {
        synchronized (this) {
            running = true;
        }
        VALog.d("start", task, "timeout", timeout, "debug", debug);
        main.post(new Runnable() {
            @Override
            public void run() {
                finish(-1, "verification service not available");
            }
        });
    }

    private void finish(int code, String msg) {
        OnVAResultListener listener;
        synchronized (this) {
            if (!running) {
                return;
            }
            running = false;
            listener = resultListener;
        }
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("code", code).put("msg", msg);
        } catch (JSONException ignored) {
        }
        listener.onFinish("", result.toString(), new IllegalStateException(msg));
    }
}
