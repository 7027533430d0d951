/* Stand-in for the old Weibo SDK (its API is not served): the result of a share. */
package com.sina.weibo.sdk.share;

public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
