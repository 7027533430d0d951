/* Stand-in for the DingPaaS messaging engine (native SDK, not served): a list of conversations. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubConvGetConvListener {
    void onSuccess(ArrayList<AIMPubConversation> conversations);

    void onFailure(DPSError error);
}
