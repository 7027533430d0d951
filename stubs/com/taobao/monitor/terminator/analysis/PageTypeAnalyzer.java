/* Stand-in for the maker's page white-screen monitor (terminator, not served; obfuscated h.z.j.l.* in the tree): the kind of page
 * (H5, WEEX, NATIVE); a native page that turns out to host a web view is an H5 page. */
package com.taobao.monitor.terminator.analysis;

import android.view.View;

public class PageTypeAnalyzer implements Analyzer {
    private String pageType;
    private final boolean fixed;

    public PageTypeAnalyzer(String pageType) {
        this(pageType, false);
    }

    public PageTypeAnalyzer(String pageType, boolean fixed) {
        this.pageType = pageType;
        this.fixed = fixed;
    }

    @Override
    public void analysis(View view) {
        if (!fixed && "NATIVE".equals(pageType)
                && (view instanceof android.webkit.WebView || view instanceof com.uc.webview.export.WebView)) {
            pageType = "H5";
        }
    }

    public String getPageType() {
        return pageType;
    }
}
