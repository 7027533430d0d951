/* Stand-in for the DingPaaS messaging engine (native SDK, not served): all members of a group, local copy then refreshed. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubGroupListAllMemberListener {
    void onLocal(ArrayList<AIMPubGroupMember> members);

    void onRefresh(ArrayList<AIMPubGroupMember> members);

    void onFailure(DPSError error);
}
