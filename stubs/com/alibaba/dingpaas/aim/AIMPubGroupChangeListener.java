/* Stand-in for the DingPaaS messaging engine (native SDK, not served): changes to a user's groups. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;

public interface AIMPubGroupChangeListener {
    void onGroupTitleChanged(ArrayList<AIMPubConversation> conversations);

    void onGroupIconChanged(ArrayList<AIMPubConversation> conversations);

    void onGroupMemberCountChanged(ArrayList<AIMPubConversation> conversations);

    void onGroupOwnerChanged(ArrayList<AIMPubConversation> conversations);

    void onGroupSilenceAllChanged(ArrayList<AIMPubConversation> conversations);

    void onGroupSilencedStatusChanged(ArrayList<AIMPubConversation> conversations);

    void onGroupSilencedEndtimeChanged(ArrayList<AIMPubConversation> conversations);

    void onGroupMemberPermissionsChanged(ArrayList<AIMPubConversation> conversations);

    void onGroupMemberRoleChanged(AIMPubGroupRoleChangedNotify notify);

    void onGroupAnnouncementChanged(String cid, AIMPubGroupAnnouncement announcement);

    void onGroupDismissed(ArrayList<String> cids);

    void onGroupKicked(ArrayList<String> cids);
}
