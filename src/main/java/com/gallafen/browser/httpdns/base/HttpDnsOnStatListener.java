/*
 * Callback receiving an error message with its host, resolved IP and marker.
 */
package com.gallafen.browser.httpdns.base;

public interface HttpDnsOnStatListener {

    void onStatCallBack(String errorMsg, String host, String httpDnsIp, String errorMarker);
}
