/* Stand-in for the DingPaaS messaging engine (native SDK, not served): engine start result. */
package com.alibaba.dingpaas.base;

public interface DPSEngineStartListener {
    void onSuccess();

    void onFailure(DPSError error);
}
