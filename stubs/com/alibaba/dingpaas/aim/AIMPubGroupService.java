package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Group operations. Every method returns void, so any result or error can only come back through
 * the listener argument. CppProxy, the implementation here, forwards each call to native code.
 */
public abstract class AIMPubGroupService {

    /**
     * 添加群状态监听器
     */
    public abstract void addGroupChangeListener(AIMPubGroupChangeListener listener);

    /**
     * 添加群成员监听器
     */
    public abstract void addGroupMemberChangeListener(AIMPubGroupMemberChangeListener listener);

    /**
     * 拉群成员接口
     */
    public abstract void addMembers(AIMPubGroupJoin groupJoin, AIMPubGroupAddMembersListener listener);

    /**
     * 批量添加禁言黑名单接口
     */
    public abstract void addSilencedBlacklist(AIMPubGroupUpdateSilencedBlackList blackList, AIMGroupUpdateListener listener);

    /**
     * 批量添加禁言白名单接口
     */
    public abstract void addSilencedWhitelist(AIMPubGroupUpdateSilencedWhiteList whitelist, AIMGroupUpdateListener listener);

    /**
     * 取消全员禁言
     */
    public abstract void cancelSilenceAll(AIMPubGroupUpdateSilenceAll silence, AIMGroupUpdateListener listener);

    /**
     * 创建群会话接口
     */
    public abstract void createGroupConversation(AIMPubGroupCreateGroupConvParam param, AIMPubGroupCreateGroupConvListener listener);

    /**
     * 解散群接口
     */
    public abstract void dismiss(String appCID, AIMGroupUpdateListener listener);

    /**
     * 获取群公告内容
     */
    public abstract void getAnnouncement(String appCID, AIMPubGroupGetAnnouncementListener listener);

    /**
     * 从群中获取成员信息接口
     */
    public abstract void getMembers(String appCID, ArrayList<String> uids, AIMPubGroupGetMembersListener listener);

    /**
     * 获取禁言信息
     */
    public abstract void getSilencedInfo(String appCID, AIMPubGroupGetSilencedInfoListener listener);

    /**
     * 离开/主动退群接口
     */
    public abstract void leave(AIMPubGroupLeave groupLeave, AIMGroupUpdateListener listener);

    /**
     * 从服务器获取群成员信息
     */
    public abstract void listAllMembers(String appCID, AIMPubGroupListAllMemberListener listener);

    /**
     * 获取本地群成员信息
     */
    public abstract void listLocalMembers(String appCID, long offset, long limit, AIMPubGroupListLocalMemberListener listener);

    /**
     * 移除所有群状态的监听器
     */
    public abstract void removeAllGroupChangeListener();

    /**
     * 移除所有群成员变化的监听器
     */
    public abstract void removeAllGroupMemberChangeListener();

    /**
     * 移除群状态的监听器
     */
    public abstract void removeGroupChangeListener(AIMPubGroupChangeListener listener);

    /**
     * 移除群成员变化的监听器
     */
    public abstract void removeGroupMemberChangeListener(AIMPubGroupMemberChangeListener listener);

    /**
     * 踢人
     */
    public abstract void removeMembers(AIMPubGroupKick groupKick, AIMGroupUpdateListener listener);

    /**
     * 批量删除禁言黑名单接口
     */
    public abstract void removeSilencedBlacklist(AIMPubGroupUpdateSilencedBlackList blackList, AIMGroupUpdateListener listener);

    /**
     * 批量删除禁言白名单接口
     */
    public abstract void removeSilencedWhitelist(AIMPubGroupUpdateSilencedWhiteList whitelist, AIMGroupUpdateListener listener);

    /**
     * 设置群成员权限
     */
    public abstract void setMemberPermission(AIMPubGroupSetMemberPermission permission, AIMGroupUpdateListener listener);

    /**
     * 设置群主
     */
    public abstract void setOwner(AIMPubGroupSetOwner owner, AIMGroupUpdateListener listener);

    /**
     * 设置全员禁言
     */
    public abstract void silenceAll(AIMPubGroupUpdateSilenceAll silence, AIMGroupUpdateListener listener);

    /**
     * 更新群公告接口
     */
    public abstract void updateAnnouncement(AIMPubGroupUpdateAnnouncement announcement, AIMSuccessListener listener);

    /**
     * 更新群默认名称接口
     */
    public abstract void updateDefaultTitle(AIMPubGroupUpdateTitle defaultTitle, AIMGroupUpdateListener listener);

    /**
     * 更新群成员群昵称
     */
    public abstract void updateGroupMemberNick(AIMPubGroupMemberUpdateNick groupMemberUpdateNick, AIMPubGroupMemberNickUpdateListener listener);

    /**
     * 更新多个群成员角色
     */
    public abstract void updateGroupMemberRole(AIMPubGroupMemberUpdateRole groupMemberUpdateRole, AIMPubGroupMemberRoleUpdateListener listener);

    /**
     * 更新群icon
     */
    public abstract void updateIcon(AIMPubGroupUpdateIcon icon, AIMGroupUpdateListener listener);

    /**
     * Declared as a byte; when widened to int or long it stays -1 through sign extension, not 255.
     */
    public static final byte AIM_MAX_GROUP_MEMBER_CURSOR = -1;

    /**
     * Java handle to a native object. nativeRef is its only link to that object, and every call
     * passes nativeRef first.
     */
    public static final class CppProxy extends AIMPubGroupService
    {
        /**
         * Fixed for the proxy's lifetime; it keeps its value after djinniPrivateDestroy, which
         * only flips destroyed.
         */
        public final long nativeRef;
        /**
         * Starts false and only ever moves to true; it lets nativeDestroy run at most once.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            // A zero handle is refused here, so every call below passes a nonzero nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        /**
         * Releases the native object. It may be called directly, called again later, or reached
         * from finalize; only the first caller gets through to nativeDestroy.
         */
        public void djinniPrivateDestroy()
        {
            // getAndSet reads and sets in one atomic step. A separate get followed by set would
            // let two threads both see false and release the native object twice.
            if (!this.destroyed.getAndSet(true))
                nativeDestroy(this.nativeRef);
        }
        /**
         * Covers the case where djinniPrivateDestroy was never called: the native object is
         * released once the proxy is collected. This runs on the finalizer thread at a time the
         * caller does not control.
         */
        @Override
        public void finalize() throws java.lang.Throwable
        {
            // The native release comes before super.finalize; if it throws, super.finalize is
            // skipped.
            djinniPrivateDestroy();
            super.finalize();
        }

        /**
         * Each method below only prepends this.nativeRef and passes its arguments on unchanged to
         * the matching native method.
         */
        @Override
        public void addGroupChangeListener(AIMPubGroupChangeListener listener)
        {
            addGroupChangeListenerNative(this.nativeRef, listener);
        }
        /**
         * Native entry points take the handle as an explicit argument instead of reading the field
         * themselves.
         */
        private native void addGroupChangeListenerNative(long _nativeRef, AIMPubGroupChangeListener listener);

        @Override
        public void addGroupMemberChangeListener(AIMPubGroupMemberChangeListener listener)
        {
            addGroupMemberChangeListenerNative(this.nativeRef, listener);
        }
        private native void addGroupMemberChangeListenerNative(long _nativeRef, AIMPubGroupMemberChangeListener listener);

        @Override
        public void addMembers(AIMPubGroupJoin groupJoin, AIMPubGroupAddMembersListener listener)
        {
            addMembersNative(this.nativeRef, groupJoin, listener);
        }
        private native void addMembersNative(long _nativeRef, AIMPubGroupJoin groupJoin, AIMPubGroupAddMembersListener listener);

        @Override
        public void addSilencedBlacklist(AIMPubGroupUpdateSilencedBlackList blackList, AIMGroupUpdateListener listener)
        {
            addSilencedBlacklistNative(this.nativeRef, blackList, listener);
        }
        private native void addSilencedBlacklistNative(long _nativeRef, AIMPubGroupUpdateSilencedBlackList blackList, AIMGroupUpdateListener listener);

        @Override
        public void addSilencedWhitelist(AIMPubGroupUpdateSilencedWhiteList whitelist, AIMGroupUpdateListener listener)
        {
            addSilencedWhitelistNative(this.nativeRef, whitelist, listener);
        }
        private native void addSilencedWhitelistNative(long _nativeRef, AIMPubGroupUpdateSilencedWhiteList whitelist, AIMGroupUpdateListener listener);

        @Override
        public void cancelSilenceAll(AIMPubGroupUpdateSilenceAll silence, AIMGroupUpdateListener listener)
        {
            cancelSilenceAllNative(this.nativeRef, silence, listener);
        }
        private native void cancelSilenceAllNative(long _nativeRef, AIMPubGroupUpdateSilenceAll silence, AIMGroupUpdateListener listener);

        @Override
        public void createGroupConversation(AIMPubGroupCreateGroupConvParam param, AIMPubGroupCreateGroupConvListener listener)
        {
            createGroupConversationNative(this.nativeRef, param, listener);
        }
        private native void createGroupConversationNative(long _nativeRef, AIMPubGroupCreateGroupConvParam param, AIMPubGroupCreateGroupConvListener listener);

        @Override
        public void dismiss(String appCID, AIMGroupUpdateListener listener)
        {
            // dismiss and the getters take appCID as a plain string, while leave and removeMembers
            // take it inside a request object.
            dismissNative(this.nativeRef, appCID, listener);
        }
        private native void dismissNative(long _nativeRef, String appCID, AIMGroupUpdateListener listener);

        @Override
        public void getAnnouncement(String appCID, AIMPubGroupGetAnnouncementListener listener)
        {
            getAnnouncementNative(this.nativeRef, appCID, listener);
        }
        private native void getAnnouncementNative(long _nativeRef, String appCID, AIMPubGroupGetAnnouncementListener listener);

        @Override
        public void getMembers(String appCID, ArrayList<String> uids, AIMPubGroupGetMembersListener listener)
        {
            // The uids list goes to native code as is; Java does not check it for null or empty.
            getMembersNative(this.nativeRef, appCID, uids, listener);
        }
        private native void getMembersNative(long _nativeRef, String appCID, ArrayList<String> uids, AIMPubGroupGetMembersListener listener);

        @Override
        public void getSilencedInfo(String appCID, AIMPubGroupGetSilencedInfoListener listener)
        {
            getSilencedInfoNative(this.nativeRef, appCID, listener);
        }
        private native void getSilencedInfoNative(long _nativeRef, String appCID, AIMPubGroupGetSilencedInfoListener listener);

        @Override
        public void leave(AIMPubGroupLeave groupLeave, AIMGroupUpdateListener listener)
        {
            leaveNative(this.nativeRef, groupLeave, listener);
        }
        private native void leaveNative(long _nativeRef, AIMPubGroupLeave groupLeave, AIMGroupUpdateListener listener);

        @Override
        public void listAllMembers(String appCID, AIMPubGroupListAllMemberListener listener)
        {
            listAllMembersNative(this.nativeRef, appCID, listener);
        }
        private native void listAllMembersNative(long _nativeRef, String appCID, AIMPubGroupListAllMemberListener listener);

        @Override
        public void listLocalMembers(String appCID, long offset, long limit, AIMPubGroupListLocalMemberListener listener)
        {
            // offset and limit are passed unchanged, with no range check on the Java side.
            listLocalMembersNative(this.nativeRef, appCID, offset, limit, listener);
        }
        private native void listLocalMembersNative(long _nativeRef, String appCID, long offset, long limit, AIMPubGroupListLocalMemberListener listener);

        @Override
        public void removeAllGroupChangeListener()
        {
            // Takes no listener and reports no result; only the handle is passed.
            removeAllGroupChangeListenerNative(this.nativeRef);
        }
        private native void removeAllGroupChangeListenerNative(long _nativeRef);

        @Override
        public void removeAllGroupMemberChangeListener()
        {
            removeAllGroupMemberChangeListenerNative(this.nativeRef);
        }
        private native void removeAllGroupMemberChangeListenerNative(long _nativeRef);

        @Override
        public void removeGroupChangeListener(AIMPubGroupChangeListener listener)
        {
            removeGroupChangeListenerNative(this.nativeRef, listener);
        }
        private native void removeGroupChangeListenerNative(long _nativeRef, AIMPubGroupChangeListener listener);

        @Override
        public void removeGroupMemberChangeListener(AIMPubGroupMemberChangeListener listener)
        {
            removeGroupMemberChangeListenerNative(this.nativeRef, listener);
        }
        private native void removeGroupMemberChangeListenerNative(long _nativeRef, AIMPubGroupMemberChangeListener listener);

        @Override
        public void removeMembers(AIMPubGroupKick groupKick, AIMGroupUpdateListener listener)
        {
            removeMembersNative(this.nativeRef, groupKick, listener);
        }
        private native void removeMembersNative(long _nativeRef, AIMPubGroupKick groupKick, AIMGroupUpdateListener listener);

        @Override
        public void removeSilencedBlacklist(AIMPubGroupUpdateSilencedBlackList blackList, AIMGroupUpdateListener listener)
        {
            removeSilencedBlacklistNative(this.nativeRef, blackList, listener);
        }
        private native void removeSilencedBlacklistNative(long _nativeRef, AIMPubGroupUpdateSilencedBlackList blackList, AIMGroupUpdateListener listener);

        @Override
        public void removeSilencedWhitelist(AIMPubGroupUpdateSilencedWhiteList whitelist, AIMGroupUpdateListener listener)
        {
            removeSilencedWhitelistNative(this.nativeRef, whitelist, listener);
        }
        private native void removeSilencedWhitelistNative(long _nativeRef, AIMPubGroupUpdateSilencedWhiteList whitelist, AIMGroupUpdateListener listener);

        @Override
        public void setMemberPermission(AIMPubGroupSetMemberPermission permission, AIMGroupUpdateListener listener)
        {
            setMemberPermissionNative(this.nativeRef, permission, listener);
        }
        private native void setMemberPermissionNative(long _nativeRef, AIMPubGroupSetMemberPermission permission, AIMGroupUpdateListener listener);

        @Override
        public void setOwner(AIMPubGroupSetOwner owner, AIMGroupUpdateListener listener)
        {
            // The request object is passed whole; the Java side never reads its fields.
            setOwnerNative(this.nativeRef, owner, listener);
        }
        private native void setOwnerNative(long _nativeRef, AIMPubGroupSetOwner owner, AIMGroupUpdateListener listener);

        @Override
        public void silenceAll(AIMPubGroupUpdateSilenceAll silence, AIMGroupUpdateListener listener)
        {
            silenceAllNative(this.nativeRef, silence, listener);
        }
        private native void silenceAllNative(long _nativeRef, AIMPubGroupUpdateSilenceAll silence, AIMGroupUpdateListener listener);

        @Override
        public void updateAnnouncement(AIMPubGroupUpdateAnnouncement announcement, AIMSuccessListener listener)
        {
            // Unlike most updates here, this one reports through AIMSuccessListener rather than
            // AIMGroupUpdateListener.
            updateAnnouncementNative(this.nativeRef, announcement, listener);
        }
        private native void updateAnnouncementNative(long _nativeRef, AIMPubGroupUpdateAnnouncement announcement, AIMSuccessListener listener);

        @Override
        public void updateDefaultTitle(AIMPubGroupUpdateTitle defaultTitle, AIMGroupUpdateListener listener)
        {
            updateDefaultTitleNative(this.nativeRef, defaultTitle, listener);
        }
        private native void updateDefaultTitleNative(long _nativeRef, AIMPubGroupUpdateTitle defaultTitle, AIMGroupUpdateListener listener);

        @Override
        public void updateGroupMemberNick(AIMPubGroupMemberUpdateNick groupMemberUpdateNick, AIMPubGroupMemberNickUpdateListener listener)
        {
            updateGroupMemberNickNative(this.nativeRef, groupMemberUpdateNick, listener);
        }
        private native void updateGroupMemberNickNative(long _nativeRef, AIMPubGroupMemberUpdateNick groupMemberUpdateNick, AIMPubGroupMemberNickUpdateListener listener);

        @Override
        public void updateGroupMemberRole(AIMPubGroupMemberUpdateRole groupMemberUpdateRole, AIMPubGroupMemberRoleUpdateListener listener)
        {
            updateGroupMemberRoleNative(this.nativeRef, groupMemberUpdateRole, listener);
        }
        private native void updateGroupMemberRoleNative(long _nativeRef, AIMPubGroupMemberUpdateRole groupMemberUpdateRole, AIMPubGroupMemberRoleUpdateListener listener);

        @Override
        public void updateIcon(AIMPubGroupUpdateIcon icon, AIMGroupUpdateListener listener)
        {
            updateIconNative(this.nativeRef, icon, listener);
        }
        private native void updateIconNative(long _nativeRef, AIMPubGroupUpdateIcon icon, AIMGroupUpdateListener listener);
    }
}
