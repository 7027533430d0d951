/* Stand-in for the DingPaaS messaging engine (native SDK, not served): members added to a group. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubGroupAddMembersListener {
    void onSuccess(ArrayList<AIMPubGroupMember> members);

    void onFailure(DPSError error);
}
