/* Stand-in for the DingPaaS messaging engine (native SDK, not served): groups found by a search. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubSearchGroupByNameListener {
    void onSuccess(ArrayList<AIMPubConversation> conversations, int total);

    void onFailure(DPSError error);
}
