/* Stand-in for the maker's page white-screen monitor (terminator, not served; obfuscated h.z.j.l.* in the tree): the url of the web
 * page a page hosts (the last web view seen). */
package com.taobao.monitor.terminator.analysis;

import android.view.View;

public class UrlAnalyzer implements Analyzer, ResultProvider<String> {
    private String url;

    @Override
    public void analysis(View view) {
        if (view instanceof android.webkit.WebView) {
            url = ((android.webkit.WebView) view).getUrl();
        } else if (view instanceof com.uc.webview.export.WebView) {
            url = ((com.uc.webview.export.WebView) view).getUrl();
        }
    }

    @Override
    public String result() {
        return url;
    }
}
