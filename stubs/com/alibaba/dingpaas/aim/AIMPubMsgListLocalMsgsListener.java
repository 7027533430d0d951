/* Stand-in for the DingPaaS messaging engine (native SDK, not served): a page of stored messages. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubMsgListLocalMsgsListener {
    void onSuccess(ArrayList<AIMPubMessage> messages, boolean hasMore);

    void onFailure(DPSError error);
}
