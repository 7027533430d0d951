package com.r2.diablo.base.webview;

/**
 * 业务普通 Webview 添加 “UT4Aplus/0.2.29"
 */
public interface ISupportAplus {

    /**
     * Implementations append ",UT4Aplus/0.2.29" to the view's user agent, and appending happens
     * again on each call.
     */
    void supportAplus();
}
