/* Stand-in for the DingPaaS messaging engine (native SDK, not served): changes to group members. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;

public interface AIMPubGroupMemberChangeListener {
    void onAddedMembers(ArrayList<AIMPubGroupMember> members);

    void onRemovedMembers(ArrayList<AIMPubGroupMember> members);

    void onUpdatedMembers(ArrayList<AIMPubGroupMember> members);
}
