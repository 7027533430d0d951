/*
 * Receives the HTTP result of a callback POST built by PostWithCallbackTask. A transport failure
 * shows a server-busy toast and writes an error log but does not call back into the page. A
 * success hands the status code and the body to PostResultRunnable on the UI thread.
 */
package app.jsbridge.share;

import android.app.Activity;

import com.gallafen.commonlibrary.log.LogUtil;

import net.jalvovia.callback.TypedHttpHandler;
import app.stats.log.ApiErrorLog;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * h5容器与用户交互接口，调用http post请求,并返回和处理结果
 */

public class PostWithCallbackHandler extends TypedHttpHandler<Object> {
    /**
     * Supplies the bridge, the relative url, the callback function name and the page's jsonString
     * to the result runnables.
     */
    public final PostWithCallbackTask task;
    public final HashMap params;
    /**
     * baseUrl and params are kept for the error logs, and fullUrl is reported in do_post_error
     * events.
     */
    public final String baseUrl;
    public final String fullUrl;
    public PostWithCallbackHandler(PostWithCallbackTask task, Type type, String baseUrl, HashMap params, String fullUrl) {
        super(type);
        this.task = task;
        this.baseUrl = baseUrl;
        this.params = params;
        this.fullUrl = fullUrl;
    }

    /**
     * Requires the bridge's context to be an Activity, so that the toast can be posted to its UI
     * thread; the throwable's message is read without a null check.
     */
    @Override
    public void handleFailure(int i, Header[] headers, Throwable throwable, final String s, Object o) {
        LogUtil.e("JymaoClient", "onFailure--" + s);
        ((Activity) HybridJsBridge.getContext(task.bridge)).runOnUiThread(new ServerBusyToast(this));
        ApiErrorLog.logApiErrorWithMap(HybridJsBridge.getContext(task.bridge), "native_js_do_post_with_callback", baseUrl + task.url, i, throwable.getMessage(), params, s);
    }


    /**
     * The outcome is decided in PostResultRunnable on the UI thread; the debug log may run before
     * it.
     */
    @Override
    public void handleSuccess(final int i, Header[] headers, final String s, Object o) {
        ((Activity) HybridJsBridge.getContext(task.bridge)).runOnUiThread(new PostResultRunnable(this, i, s));
        LogUtil.d("JymaoClient", "onSuccess--" + s + "---arg3=" + o);
    }
}
