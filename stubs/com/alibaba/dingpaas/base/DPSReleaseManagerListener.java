/* Stand-in for the DingPaaS messaging engine (native SDK, not served): result of releasing a user's manager. */
package com.alibaba.dingpaas.base;

public interface DPSReleaseManagerListener {
    void onSuccess();

    void onFailure(DPSError error);
}
