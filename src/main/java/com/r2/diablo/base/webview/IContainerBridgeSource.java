package com.r2.diablo.base.webview;

/**
 * A bridge source that is a page of a container (a template or power page): its statistics are
 * logged under the container's page name.
 */
public interface IContainerBridgeSource extends IWVBridgeSource {

    String getPageName();
}
