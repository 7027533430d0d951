/* Stand-in for the DingPaaS messaging engine (native SDK, not served): conversations found by a search. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubSearchConvByContentListener {
    void onSuccess(ArrayList<AIMPubSearchConversationResult> results, int nextOffset);

    void onFailure(DPSError error);
}
