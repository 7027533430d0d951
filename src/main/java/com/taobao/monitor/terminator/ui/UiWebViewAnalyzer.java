/*
 * analysis is called once per view and sets a flag that only ever turns on. result reports a blank
 * page once any shown system or UC web view had a content height of zero; otherwise it returns
 * null.
 */
package com.taobao.monitor.terminator.ui;

import android.view.View;

import com.taobao.monitor.terminator.analysis.AnalysisResult;

/**
 * Finds a shown web view whose page has no content.
 */
public class UiWebViewAnalyzer implements UiAnalyzer {
    /**
     * Never reset once set, so every later result() reports blank.
     */
    private boolean blankWebView;

    @Override
    public void analysis(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof android.webkit.WebView && ((android.webkit.WebView) view).getContentHeight() == 0) {
            blankWebView = true;
        } else if (view instanceof com.uc.webview.export.WebView
                && ((com.uc.webview.export.WebView) view).getContentHeight() == 0) {
            blankWebView = true;
        }
    }

    @Override
    public AnalysisResult result() {
        return blankWebView ? new AnalysisResult("web page blank", "contentHeight:0") : null;
    }
}
