/*
 * Forwards the page-load events of a WindVane UC web view to the vessel it belongs to, each one
 * after the parent client has handled it: page start, page finish and received error.
 */
package com.taobao.vessel.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;

import com.taobao.vessel.model.VesselError;
import com.taobao.vessel.utils.VesselType;
import com.uc.webview.export.WebView;

/**
 * Reports a web vessel's page loading to the vessel: start, finish, and a failed main page.
 */
public class VesselWebViewClient extends WVUCWebViewClient {
    private final VesselWebView vessel;

    public VesselWebViewClient(Context context, VesselWebView vessel) {
        super(context);
        this.vessel = vessel;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        vessel.onLoadStart();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The finished page counts as loaded here, and VesselWebManager.handleRequest can report
        // it again when the page makes its bridge call.
        vessel.onViewLoaded(view);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The numeric code becomes the error's string code (for example -2 gives "-2"), and the
        // failure is tagged as a web vessel.
        vessel.onLoadError(new VesselError(String.valueOf(errorCode), description, VesselType.Web));
    }
}
