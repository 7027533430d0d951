/* Stand-in for the DingPaaS messaging engine (native SDK, not served): a page of earlier messages. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubMsgListPreviousMsgsListener {
    void onSuccess(ArrayList<AIMPubMessage> messages, boolean hasMore);

    void onFailure(ArrayList<ArrayList<AIMPubMessage>> partial, DPSError error);
}
