/* Stand-in for the DingPaaS messaging engine (native SDK, not served): a page of locally known group members. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import com.alibaba.dingpaas.base.DPSError;

public interface AIMPubGroupListLocalMemberListener {
    void onSuccess(ArrayList<AIMPubGroupMember> members);

    void onFailure(DPSError error);
}
