/* Stand-in for the DingPaaS messaging engine (native SDK, not served): group service. Groups live on the
   IM server, which the local engine does not rebuild: listeners are kept and every group operation the
   app makes fails with DPS_ERR_NOTSUPPORT. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class AIMLocalGroupService extends AIMPubGroupService {
    /**
     * The listeners are only stored here. Nothing in this stub ever calls them, because no group
     * change is ever produced.
     */
    public final CopyOnWriteArrayList<AIMPubGroupChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<AIMPubGroupMemberChangeListener> memberListeners = new CopyOnWriteArrayList<>();

    @Override
    public void addGroupChangeListener(AIMPubGroupChangeListener listener) {
        if (listener != null) changeListeners.addIfAbsent(listener);
    }

    @Override
    public void addGroupMemberChangeListener(AIMPubGroupMemberChangeListener listener) {
        if (listener != null) memberListeners.addIfAbsent(listener);
    }

    @Override
    public void removeGroupChangeListener(AIMPubGroupChangeListener listener) {
        changeListeners.remove(listener);
    }

    @Override
    public void removeGroupMemberChangeListener(AIMPubGroupMemberChangeListener listener) {
        memberListeners.remove(listener);
    }

    @Override
    public void leave(AIMPubGroupLeave groupLeave, AIMGroupUpdateListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("group"));
    }

    @Override
    public void dismiss(String appCID, AIMGroupUpdateListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("group"));
    }

    @Override
    public void addMembers(AIMPubGroupJoin groupJoin, AIMPubGroupAddMembersListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("group"));
    }

    @Override
    public void removeMembers(AIMPubGroupKick groupKick, AIMGroupUpdateListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("group"));
    }

    @Override
    public void getMembers(String appCID, ArrayList<String> uids, AIMPubGroupGetMembersListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("group"));
    }

    @Override
    public void listAllMembers(String appCID, AIMPubGroupListAllMemberListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("group"));
    }

    @Override
    public void listLocalMembers(String appCID, long offset, long limit, AIMPubGroupListLocalMemberListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("group"));
    }

    @Override
    public void getSilencedInfo(String appCID, AIMPubGroupGetSilencedInfoListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("group"));
    }

    @Override
    public void silenceAll(AIMPubGroupUpdateSilenceAll silence, AIMGroupUpdateListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("group"));
    }

    @Override
    public void cancelSilenceAll(AIMPubGroupUpdateSilenceAll silence, AIMGroupUpdateListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("group"));
    }

    @Override
    public void addSilencedBlacklist(AIMPubGroupUpdateSilencedBlackList blackList, AIMGroupUpdateListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("group"));
    }

    @Override
    public void removeSilencedBlacklist(AIMPubGroupUpdateSilencedBlackList blackList, AIMGroupUpdateListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("group"));
    }

    @Override
    public void addSilencedWhitelist(AIMPubGroupUpdateSilencedWhiteList whitelist, AIMGroupUpdateListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("group"));
    }

    @Override
    public void removeSilencedWhitelist(AIMPubGroupUpdateSilencedWhiteList whitelist, AIMGroupUpdateListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("group"));
    }

    /**
     * The SDK carries out these calls, but this stub throws UnsupportedOperationException for this
     * method and every one below it. A caller that reaches one crashes instead of getting an
     * onFailure callback.
     */
    @Override
    public void createGroupConversation(AIMPubGroupCreateGroupConvParam param, AIMPubGroupCreateGroupConvListener listener) {
        throw new UnsupportedOperationException("createGroupConversation is not used by the app");
    }

    @Override
    public void getAnnouncement(String appCID, AIMPubGroupGetAnnouncementListener listener) {
        throw new UnsupportedOperationException("getAnnouncement is not used by the app");
    }

    @Override
    public void removeAllGroupChangeListener() {
        throw new UnsupportedOperationException("removeAllGroupChangeListener is not used by the app");
    }

    @Override
    public void removeAllGroupMemberChangeListener() {
        throw new UnsupportedOperationException("removeAllGroupMemberChangeListener is not used by the app");
    }

    @Override
    public void setMemberPermission(AIMPubGroupSetMemberPermission permission, AIMGroupUpdateListener listener) {
        throw new UnsupportedOperationException("setMemberPermission is not used by the app");
    }

    @Override
    public void setOwner(AIMPubGroupSetOwner owner, AIMGroupUpdateListener listener) {
        throw new UnsupportedOperationException("setOwner is not used by the app");
    }

    @Override
    public void updateAnnouncement(AIMPubGroupUpdateAnnouncement announcement, AIMSuccessListener listener) {
        throw new UnsupportedOperationException("updateAnnouncement is not used by the app");
    }

    @Override
    public void updateDefaultTitle(AIMPubGroupUpdateTitle defaultTitle, AIMGroupUpdateListener listener) {
        throw new UnsupportedOperationException("updateDefaultTitle is not used by the app");
    }

    @Override
    public void updateGroupMemberNick(AIMPubGroupMemberUpdateNick groupMemberUpdateNick, AIMPubGroupMemberNickUpdateListener listener) {
        throw new UnsupportedOperationException("updateGroupMemberNick is not used by the app");
    }

    @Override
    public void updateGroupMemberRole(AIMPubGroupMemberUpdateRole groupMemberUpdateRole, AIMPubGroupMemberRoleUpdateListener listener) {
        throw new UnsupportedOperationException("updateGroupMemberRole is not used by the app");
    }

    @Override
    public void updateIcon(AIMPubGroupUpdateIcon icon, AIMGroupUpdateListener listener) {
        throw new UnsupportedOperationException("updateIcon is not used by the app");
    }
}
