/*
 * WebView subclass whose constructors both end by calling initWebView, so setup there runs before
 * the view is used. Debug mode, the fail URL, the loading view and the loading-animation flag are
 * held in fields and reached through native accessors. URL loading, the user agent and the client
 * and refresh listeners also go through native methods. Two static helpers enter text selection by
 * emulating a held Shift key: first by reflection on WebView's emulateShiftHeld, otherwise by
 * dispatching a key event.
 */
package com.gallafen.commonlibrary.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.widget.pullrefresh.PullToRefreshBase;

import java.lang.reflect.Method;
import java.util.Map;

public class BaseWebView extends WebView {
    private static final String TAG = "CustomWebView";
    protected boolean debug;
    protected String failUrl;
    private View viewLoading;
    /**
     * 是否显示加载动画
     */
    private boolean showani = true;

    static {
        // Runs once when the class is initialized, before any of its native methods can be called.
        fixHelper.fixfunc(new int[]{10768, 10769, 10770, 10771, 10772, 10773, 10774, 10775, 10776, 10777, 10778, 10779,
                10780, 10781, 10782});
    }

    public BaseWebView(Context context) {
        super(context);
        // Called after super in both constructors, so the WebView base is fully built first.
        initWebView(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public native void initWebView(Context context);

    // 长按选择文本
    public static synchronized void selectAndCopyText(WebView webview) {
        // Synchronized on the class, as emulateShiftHeld is, so calls for different web views are
        // also serialized.
        try {
            // SDK 5 and below use the overload taking a boolean, later versions the no-argument
            // one; any reflection exception falls through to the key-event path.
            if (Build.VERSION.SDK_INT <= 5) {
                Method method = WebView.class.getMethod("emulateShiftHeld", boolean.class);
                method.invoke(webview, false);
            } else {
                Method method = WebView.class.getMethod("emulateShiftHeld");
                method.invoke(webview);
            }
        } catch (Exception e) {
            // 反射不可用时模拟按下shift键
            emulateShiftHeld(webview);
        }
    }

    public static synchronized void emulateShiftHeld(WebView view) {
        // A single ACTION_DOWN for left Shift, with downTime, eventTime and repeat all 0; no
        // ACTION_UP is dispatched here.
        KeyEvent shiftPressEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT, 0, 0);
        shiftPressEvent.dispatch(view);
    }

    public native boolean isDebug();

    public native void setDebug(boolean debug);

    public native String getFailUrl();

    public native void setFailUrl(String failUrl);

    public native void setShowAni(boolean show);

    public native boolean isShowAni();

    public native void setOnRefreshListener(PullToRefreshBase listener);

    public native void setWebViewClient(PullToRefreshBase client);

    @SuppressLint("SetJavaScriptEnabled")
    @TargetApi(16)
    public native void setupWebViewAttributes();

    @Override
    public native void loadUrl(String url);

    @Override
    public native void loadUrl(String url, Map<String, String> headers);

    public native String getUserAgentString();

    public native View getViewLoading();

    public native void setViewLoading(View viewLoading);
}
