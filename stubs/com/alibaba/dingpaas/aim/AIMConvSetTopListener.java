/* Stand-in for the DingPaaS messaging engine (native SDK, not served): result of pinning a conversation. */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMConvSetTopListener {
    void onSuccess(long topRank);

    void onFailure(DPSError error);
}
