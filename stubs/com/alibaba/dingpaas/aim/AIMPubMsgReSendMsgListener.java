/* Stand-in for the DingPaaS messaging engine (native SDK, not served): result of resending or replying to a message. */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubMsgReSendMsgListener {
    void onProgress(double progress);

    void onSuccess(AIMPubMessage message);

    void onFailure(DPSError error);
}
