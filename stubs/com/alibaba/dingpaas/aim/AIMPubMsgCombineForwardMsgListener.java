/* Stand-in for the DingPaaS messaging engine (native SDK, not served): result of forwarding messages as one combined message. */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubMsgCombineForwardMsgListener {
    void onSuccess(AIMPubMessage message);

    void onFailure(DPSError error);
}
