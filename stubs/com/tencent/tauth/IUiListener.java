/* Stand-in for Tencent's QQ open SDK (not served): the listener of a login, share or user-info call. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
