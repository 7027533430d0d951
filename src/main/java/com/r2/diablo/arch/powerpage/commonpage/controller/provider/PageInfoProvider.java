package com.r2.diablo.arch.powerpage.commonpage.controller.provider;

import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.arch.powerpage.commonpage.controller.PageController;
import com.r2.diablo.base.webview.IWVBridgeSource;

/**
 * The host of a power page (activity or fragment): the page's facts for requests and tracking, and
 * the bridge source its components act on. The page's status goes to its controller.
 */
public interface PageInfoProvider extends IWVBridgeSource {
    String traceId();

    String getPageName();

    String getPageSpm();

    String getBiz();

    String getPageSource();

    JSONObject getPageParams();

    IWVBridgeSource getBridgeSource();

    /** Shows the page's error state, with a retry that reloads the page. */
    default void showErrorView(String code, String message) {
        PageController controller = PageController.of(this);
        if (controller != null) {
            controller.showError(code, message);
        }
    }

    /** The page loaded: its status line goes away. */
    default void onPageLoadSuccess() {
        PageController controller = PageController.of(this);
        if (controller != null && controller.statusView != null) {
            controller.statusView.hide();
        }
    }
}
