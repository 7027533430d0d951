/* Stand-in for the cloud-play SDK (hmcp, not served): result of connecting to a cloud instance. */
package com.privilin.hmcp.listeners;

public interface OnInitCallBackListener {
    void success();

    void fail(String message);
}
