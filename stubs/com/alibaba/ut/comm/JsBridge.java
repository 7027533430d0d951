/* Stand-in for the maker's UT web tracking bridge (not served): the object a web view exposes to pages as
 * "UT4Aplus". With no UT server here it offers pages no calls; it only holds the web view it was made for. */
package com.alibaba.ut.comm;

public class JsBridge {
    private final Object webView;

    public JsBridge(Object webView) {
        this.webView = webView;
    }
}
