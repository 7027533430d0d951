/* Stand-in for the DingPaaS messaging engine (native SDK, not served): a page of later messages. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubMsgListNextMsgsListener {
    void onSuccess(ArrayList<AIMPubMessage> messages, boolean hasMore);

    void onFailure(ArrayList<ArrayList<AIMPubMessage>> partial, DPSError error);
}
