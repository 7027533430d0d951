/* Stand-in for the DingPaaS messaging engine (native SDK, not served): messages found by a search. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubSearchChatContentListener {
    void onSuccess(ArrayList<AIMPubSearchChatResult> results, int nextOffset);

    void onFailure(DPSError error);
}
