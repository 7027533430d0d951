/* Stand-in for the live interaction SDK (alilive, not served): renders an H5 interaction component in a web view added
 * to the room's view; events of the room reach the page as DOM events named after them. */
package com.taobao.alilive.interactive.mediaplatform.container.h5;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.taobao.alilive.interactive.mediaplatform.container.ComponentContainer;

import org.json.JSONObject;

import java.util.Map;

public class H5Container extends ComponentContainer {
    private WebView mWebView;

    public H5Container(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    public void render(String url) {
        if (url == null || url.isEmpty()) {
            if (mRenderListener != null) {
                mRenderListener.onRenderError("URL_EMPTY", "no url to render");
            }
            return;
        }
        if (mWebView == null) {
            mWebView = new WebView(mContext);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String loaded) {
                    if (mWVRenderListener != null) {
                        mWVRenderListener.onRenderSuccess();
                    }
                }
            });
            if (mParent != null) {
                mParent.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        mWebView.loadUrl(url);
        // Success is reported as soon as the load starts, with the web view, not when the page
        // ends; only mWVRenderListener waits for onPageFinished.
        if (mRenderListener != null) {
            mRenderListener.onRenderSuccess(mWebView);
        }
    }

    /** Hands the page an event whose detail is the JSON text {@code params}. */
    public void dispatchEvent(String event, String params) {
        if (mWebView != null) {
            // params is pasted into the script as raw JavaScript, so it has to be an object
            // literal; fireEvent builds its detail from the map instead.
            String detail = params == null || params.isEmpty() ? "{}" : params;
            mWebView.evaluateJavascript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event)
                    + ", {detail: " + detail + "}))", null);
        }
    }

    @Override
    public void fireEvent(String event, Map<String, ?> data) {
        if (mWebView != null) {
            String detail = data == null ? "{}" : new JSONObject(data).toString();
            mWebView.evaluateJavascript("window.dispatchEvent(new CustomEvent(" + JSONObject.quote(event)
                    + ", {detail: " + detail + "}))", null);
        }
    }

    @Override
    public void destroy() {
        if (mWebView != null) {
            if (mParent != null) {
                mParent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
    }
}
