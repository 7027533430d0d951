/* Stand-in for the DingPaaS messaging engine (native SDK, not served): result of creating a user's manager. */
package com.alibaba.dingpaas.base;

public interface DPSPubManagerCreateListener {
    void onSuccess(DPSPubManager manager);

    void onFailure(DPSError error);
}
