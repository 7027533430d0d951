/* Stand-in for the cloud-play SDK (hmcp, not served): answer of a service request. */
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.BaseResult;

public interface OnVolleyListener {
    void onSuccess(BaseResult result);

    void onError(int code, String errorMsg);
}
