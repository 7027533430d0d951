/* Stand-in for the DingPaaS messaging engine (native SDK, not served): logout result. */
package com.alibaba.dingpaas.base;

public interface DPSLogoutListener {
    void onSuccess();

    void onFailure(DPSError error);
}
