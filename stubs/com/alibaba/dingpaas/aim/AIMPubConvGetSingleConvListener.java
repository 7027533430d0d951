/* Stand-in for the DingPaaS messaging engine (native SDK, not served): one conversation. */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubConvGetSingleConvListener {
    void onSuccess(AIMPubConversation conversation);

    void onFailure(DPSError error);
}
