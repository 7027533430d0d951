/* Stand-in for the DingPaaS messaging engine (native SDK, not served): a created single conversation. */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubConvCreateSingleConvListener {
    void onSuccess(AIMPubConversation conversation);

    void onFailure(DPSError error);
}
