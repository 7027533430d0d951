package com.r2.diablo.base.webview;

import java.util.Map;

/**
 * Receives the business stats of the Diablo web pages (JS monitor events, page and bridge errors).
 */
public interface IWebViewBizStatHandler {

    void stat(String action, Map<String, String> params);
}
