/* Stand-in for the DingPaaS messaging engine (native SDK, not served): result of looking up one message. */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubMsgGetMsgListener {
    void onSuccess(AIMPubMessage message);

    void onFailure(DPSError error);
}
