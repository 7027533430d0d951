/* Stand-in for the DingPaaS messaging engine (native SDK, not served): group members, local copy then refreshed. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubGroupGetMembersListener {
    void onLocal(ArrayList<AIMPubGroupMember> members);

    void onRefresh(ArrayList<AIMPubGroupMember> members);

    void onFailure(DPSError error);
}
