/*
 * Renders a pop's content as a WindVane web page loaded from params.url. render must run first: it
 * stores the context and params, checks them, builds the web view, loads the URL and hands the
 * view to the callback. onWillClose and onDestroy act only on the web view render created and do
 * nothing if it never built one. The web view overrides touch and over-scroll handling so that it
 * keeps a gesture while its content can still scroll and lets the parent take it at a vertical
 * edge.
 */
package com.r2.diablo.arch.ability.kit.render;

import android.content.Context;
import android.taobao.windvane.webview.WVWebChromeClient;
import android.taobao.windvane.webview.WVWebView;
import android.taobao.windvane.webview.WVWebViewClient;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.taobao.android.abilitykit.AbilityError;
import com.taobao.android.abilitykit.RenderContext;
import com.taobao.android.abilitykit.ability.pop.model.RenderParams;
import com.taobao.android.abilitykit.ability.pop.render.PopRender;
import com.taobao.android.abilitykit.ability.pop.render.RenderCallback;

public class TAKWindvaneRender<PARAMS extends RenderParams, CONTEXT extends RenderContext> implements PopRender<PARAMS, CONTEXT> {
    public static transient IpChange $ipChange;
    /**
     * Created only by a successful render; stays null when render fails or has not run.
     */
    public WVWebView webView;
    public PARAMS params;
    public CONTEXT renderContext;

    @Override
    public void render(@NonNull CONTEXT cw, @NonNull PARAMS params2, @Nullable View view, @NonNull RenderCallback callback) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1877519229")) {
            ipChange.ipc$dispatch("-1877519229", new Object[]{this, cw, params2, view, callback});
            return;
        }
        this.renderContext = cw;
        this.params = params2;
        // An empty or null url fails with code 10015 before any view is built, though
        // renderContext and params are already stored.
        if (TextUtils.isEmpty(params2.url)) {
            callback.onRenderFailed(new AbilityError(10015, "WindVane url is empty"), (View) null);
            return;
        }
        Context context = this.renderContext.getContext();
        // A render context without an Android context fails with code 90001.
        if (context == null) {
            callback.onRenderFailed(new AbilityError(90001, "WV render context is null"), (View) null);
            return;
        }
        this.webView = new WVWebView(context) {
            public static transient IpChange $ipChange;

            @Override
            public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "681348834")) {
                    ipChange.ipc$dispatch("681348834", new Object[]{this, scrollX, scrollY, clampedX, clampedY});
                    return;
                }
                // Hand touch handling back to the parent once the content hits its vertical edge.
                if (clampedY) {
                    requestDisallowInterceptTouchEvent(false);
                } else {
                    // While the content can still move vertically, the web view keeps the parent
                    // from taking the gesture.
                    requestDisallowInterceptTouchEvent(true);
                }
                // Called after the interception choice, so the default over-scroll handling still
                // runs in both cases.
                super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-692186048")) {
                    return (Boolean) ipChange.ipc$dispatch("-692186048", new Object[]{this, event});
                }
                // Keep the parent from intercepting on touch down or multi-touch.
                if (event.getActionMasked() == 0 || event.getPointerCount() > 1) {
                    requestDisallowInterceptTouchEvent(true);
                }
                // The event always goes on to the default WebView handling, whether or not
                // interception was blocked.
                return super.onTouchEvent(event);
            }
        };
        this.webView.setWebChromeClient(new WVWebChromeClient());
        this.webView.setWebViewClient(new WVWebViewClient(context));
        this.webView.loadUrl(this.params.url);
        // Success is reported once loading has started, so the view is handed over while the page
        // may still be loading.
        callback.onRenderSuccess(this.webView);
        // The error view gets the same render context and params, so its button dismisses the pop
        // with this params' popId.
        this.webView.getWvUIModel().setErrorView(new PopErrorView<>(context, this.renderContext, params2));
    }

    @Override
    public boolean canScroll(@NonNull View view, int i2) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1312037813")) {
            return (Boolean) ipChange.ipc$dispatch("-1312037813", new Object[]{this, view, i2});
        }
        // Returns false for every view and every direction value.
        return false;
    }

    @Override
    public void onSizeChanged(int i2, int i3) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "320044450")) {
            ipChange.ipc$dispatch("320044450", new Object[]{this, i2, i3});
            return;
        }
        if (this.renderContext != null) {
            PARAMS params2 = this.params;
        }
    }

    @Override
    public void onDestroy(@Nullable View child) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-282012716")) {
            ipChange.ipc$dispatch("-282012716", new Object[]{this, child});
            return;
        }
        WVWebView wVWebView = this.webView;
        if (wVWebView != null) {
            wVWebView.destroy();
        }
    }

    @Override
    public void onWillClose(@NonNull JSONObject data) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-840676186")) {
            ipChange.ipc$dispatch("-840676186", new Object[]{this, data});
            return;
        }
        WVWebView wVWebView = this.webView;
        if (wVWebView != null) {
            // Passes the close data to the page as a JSON string in a "std_pop_should_close"
            // event; nothing is sent if render never created the web view.
            wVWebView.fireEvent("std_pop_should_close", data.toJSONString());
        }
    }
}
