/*
 * Connects JavaScript in a WebView to native handlers. Handlers are registered by name in a static
 * map shared by every instance; nativeHandler, exposed to JS, looks one up and runs it on a
 * five-thread pool, sending its result or an error result back by calling the named JS callback.
 * callJs builds "callback(json);" and runJsScript runs it on the UI thread of JSBridgeSetting's
 * Activity. On API 19 and up it uses evaluateJavascript; on API 14 to 18 it uses a reflection path
 * into WebView internals when that path is available, and otherwise a javascript: URL. Each task's
 * Future is kept under a timestamp key, and a single background thread, started by the first
 * instance, drops finished tasks and cancels any older than ten seconds.
 */
package com.gallafen.commonlibrary.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.gallafen.commonlibrary.jsbridge.jsinterface.JSBridge;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSHandlerCallBack;
import com.gallafen.commonlibrary.jsbridge.jsinterface.JSNativeHandler;
import com.gallafen.commonlibrary.log.LogUtil;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * JS 和 native 的交互类
 */

public class JSBridgeImpl implements JSBridge {
    public static final String TAG = "JsBridgeImpl";
    public PrivateJsApiBridge jsApiBridge;
    public WebView mWebView;
    /**
     * Keys are submission times in milliseconds, bumped upward to stay unique; the lock on this
     * map also guards cleanerStarted.
     */
    public static final Map<Long, Future<JSNativeResult>> futureCaches = new HashMap<Long, Future<JSNativeResult>>();
    /**
     * One pool of five threads is shared by all instances, so at most five handlers run at once
     * and further calls queue.
     */
    public static ExecutorService asyncExecutor = Executors.newFixedThreadPool(5);
    /**
     * Because this map is static, a handler added through any instance, including
     * JSBridgeSetting's, is visible to all of them; adding a name again replaces the earlier
     * handler.
     */
    public static Map<String, JSNativeHandler> apiMaps = new HashMap<String, JSNativeHandler>();
    private static boolean cleanerStarted;

    /**
     * Without a WebView, callJs returns immediately, so this instance only registers handlers and
     * starts the cleaner.
     */
    public JSBridgeImpl() {
        cleanAsyncFuture();
    }

    public JSBridgeImpl(WebView webView) {
        mWebView = webView;
        cleanAsyncFuture();

        // Reflection is tried only on API 14 to 18; if setup failed, jsApiBridge stays null and
        // runJsScript uses a javascript: URL instead.
        if (Build.VERSION.SDK_INT >= 14
                && Build.VERSION.SDK_INT < 19) {
            PrivateJsApiBridge bridge = new PrivateJsApiBridge();
            bridge.initReflection();
            if (!bridge.initFailed) {
                jsApiBridge = bridge;
            }
        }
    }

    public class PrivateJsApiBridge {

        public Object webViewCore;
        public Method sendMessageMethod;
        public boolean initFailed;

        private PrivateJsApiBridge() {
        }

        /**
         * The first step swaps the WebView for its provider object, read from the superclass
         * field, and a failure there is ignored. The second step reads mWebViewCore from whichever
         * object came out and finds sendMessage(Message); a failure there sets initFailed. A null
         * core returns with initFailed still false, so a later send retries.
         */
        private void initReflection() {
            Object webView = mWebView;
            Class target = WebView.class;
            try {
                // Get internal WebViewProvider object:
                Field providerField = webView.getClass().getSuperclass()
                        .getDeclaredField("mProvider");
                providerField.setAccessible(true);
                Object provider = providerField.get(webView);
                webView = provider;
                target = provider.getClass();
            } catch (Throwable e) {
                // Do nothing... webViewCore will be set to null anyway!
            }
            try {
                // Get internal WebViewCore object:
                Field webViewCoreField = target
                        .getDeclaredField("mWebViewCore");
                webViewCoreField.setAccessible(true);
                webViewCore = webViewCoreField.get(webView);
                if (webViewCore == null) {
                    return;
                }
                // Get internal WebViewCore.sendMessage() method:
                sendMessageMethod = webViewCore.getClass().getDeclaredMethod(
                        "sendMessage", Message.class);
                sendMessageMethod.setAccessible(true);
            } catch (Throwable e) {
                this.initFailed = true;

                LogUtil.e(TAG, "PrivateApiBridgeMode failed to find the expected APIs.");
            }
        }

        /**
         * The message code sent to the core's sendMessage, with the script string as the message
         * object.
         */
        public static final int EXECUTE_JS = 194;

        /**
         * Use reflection to bridge messages to the webview.
         */
        private void onNativeToJsMessageAvailable(String message) {
            // Retries setup lazily when the core was not ready earlier; once initFailed is set, no
            // retry happens and the script is dropped.
            if (sendMessageMethod == null && !initFailed) {
                initReflection();
            }
            if (sendMessageMethod != null) {
                Message execJsMessage = Message.obtain(null, EXECUTE_JS,
                        message);
                try {
                    sendMessageMethod.invoke(webViewCore, execJsMessage);
                } catch (Throwable e) {
                    LogUtil.e(TAG, "Reflection message bridge failed.");
                }
            }
        }
    }

    @Override
    public void addNativeAPI(String apiName, JSNativeHandler handler) {
        // Empty names and null handlers are ignored without any log.
        if (!TextUtils.isEmpty(apiName) && handler != null) {
            apiMaps.put(apiName, handler);
        }
    }

    @Override
    public void addNativeAPI(Class<? extends JSNativeHandler> clz) {
        // The class needs an accessible no-argument constructor; any failure is logged and nothing
        // is registered.
        try {
            JSNativeHandler handler = clz.newInstance();
            addNativeAPI(handler.getApiName(), handler);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * 向js 的一个方法回调结果
     *
     * @param callBack 回调函数名
     * @param result   结果对象
     */
    @Override
    public void callJs(String callBack, Object result) {
        if (mWebView == null || TextUtils.isEmpty(callBack)) {
            return;
        }
        // For example, callback "onDone" with a JSNativeResult gives "onDone({...});", while a
        // null or non-JSNativeResult result gives "onDone();".
        StringBuilder sb = new StringBuilder(callBack);
        sb.append("(");
        if (result != null && result instanceof JSNativeResult) {
            sb.append(new Gson().toJson(result));
        }
        sb.append(");");
        runJsScript(sb);

    }

    @Override
    public JSNativeHandler getNativeApi(String apiName) {
        if (TextUtils.isEmpty(apiName)) {
            return null;
        }
        return apiMaps.get(apiName);
    }


    /**
     * js 调用 native 一个方法
     *
     * @param callback  回调函数名 js里回调函数的名字
     * @param apiName   方法名
     * @param json_args 参数，json字符串
     */
    @Override
    @JavascriptInterface
    public void nativeHandler(final String callback, final String apiName, final String json_args) {
        LogUtil.e(TAG, "nativeHandler apiName=" + apiName + ", args=" + json_args);
        // An unknown API name returns quietly, and the JS side never gets a callback.
        final JSNativeHandler instance = getNativeApi(apiName);
        if (instance == null) {
            return;
        }
        // The context is read before the task is submitted, so the handler gets the context that
        // was current when JS called.
        final Context context = JSBridgeSetting.getContext();
        Future<JSNativeResult> future = asyncExecutor.submit(new Callable<JSNativeResult>() {
            @Override
            public JSNativeResult call() throws Exception {
                long start = System.currentTimeMillis();
                JSNativeResult result;
                try {
                    // A handler can answer through this callback, later, or by returning a
                    // non-null result; if it does both, JS is called twice.
                    result = instance.handler(context, callback, json_args, new JSHandlerCallBack() {
                        @Override
                        public void callBack(String callback, JSNativeResult result) {
                            callJs(callback, result);
                        }
                    });

                    if (result != null) {
                        callJs(callback, result);
                    }
                    Log.d(TAG, " invoke the " + apiName + " use: "
                            + String.valueOf(System.currentTimeMillis() - start));
                } catch (Exception e) {
                    // A thrown exception becomes a result carrying only the exception message,
                    // which is still sent to the callback.
                    result = new JSNativeResult();
                    result.message = e.getMessage();
                    LogUtil.e(TAG, e.getMessage());
                    callJs(callback, result);
                }
                return result;
            }
        });
        // If two calls land in the same millisecond, the key is incremented until it is free; with
        // 1000 taken, the second call gets 1001.
        synchronized (futureCaches) {
            long key = System.currentTimeMillis();
            while (futureCaches.containsKey(key)) {
                key++;
            }
            futureCaches.put(key, future);
        }
    }

    @Override
    public void runJsScript(final StringBuilder js) {
        // The script runs on the UI thread of the Activity held by JSBridgeSetting; a null context
        // means nothing runs.
        Activity activity = (Activity) JSBridgeSetting.getContext();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null != mWebView) {
                        // Below KITKAT, the private bridge is used when it exists and a
                        // javascript: URL otherwise; from KITKAT on, evaluateJavascript runs the
                        // script with no result callback.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && null != jsApiBridge) {
                                jsApiBridge.onNativeToJsMessageAvailable(js.toString());
                            } else {
                                js.insert(0, "javascript:");
                                mWebView.loadUrl(js.toString());
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            mWebView.evaluateJavascript(js.toString(), null);
                        }
                    }
                }
            });
        }

    }

    /**
     * 启动一个线程, 清理过期的异步的方法, 如果future超时, 则取消掉该方法
     */
    private void cleanAsyncFuture() {
        // The check and set share one lock, so constructors running at the same time still start
        // only one cleaner thread.
        synchronized (futureCaches) {
            if (cleanerStarted) {
                return;
            }
            cleanerStarted = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop never exits. Keys are collected first and removed in a second locked
                // block, because removing inside the for-each over entrySet would throw
                // ConcurrentModificationException.
                while (true) {
                    long now = System.currentTimeMillis();
                    List<Long> cancelFuture = new ArrayList<Long>();
                    synchronized (futureCaches) {
                        for (Map.Entry<Long, Future<JSNativeResult>> future : futureCaches
                                .entrySet()) {
                            long start = future.getKey();
                            boolean isDone = future.getValue().isDone();

                            if (isDone) {
                                cancelFuture.add(start);
                            } else if (now - start > 10000) {
                                cancelFuture.add(start);
                                try {
                                    future.getValue().cancel(true);
                                } catch (Exception e) {
                                    LogUtil.e(TAG, "stop the future error");
                                }
                            }
                        }
                    }
                    synchronized (futureCaches) {
                        for (Long key : cancelFuture) {
                            futureCaches.remove(key);
                        }
                    }
                    try {
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is only logged; the loop keeps running.
                        LogUtil.e(TAG, "thread sleep  error");
                    }
                }
            }
        }).start();
    }

}
