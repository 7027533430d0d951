/*
 * Turns the SDK's group, member and conversation callbacks into SimpleGroupListener events for one
 * user id. Each handled callback converts the SDK objects with DingGroupConverter on the calling
 * thread and picks a command string from GroupPushListener. It then posts a Runnable to
 * MainLooperHandler, and that Runnable calls every registered listener. Member callbacks are first
 * grouped by group id, so a listener gets one call per group. New or refreshed group conversations
 * also start pullAllMember, whose results are only logged, and many callbacks are empty and
 * produce no event.
 */
package cn.gardero.im.group;

import cn.gardero.im.common.MainLooperHandler;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.core.util.CollectionsUtil;
import cn.gardero.im.model.GroupInfo;
import cn.gardero.im.model.GroupMember;

import com.alibaba.dingpaas.aim.AIMConvType;
import com.alibaba.dingpaas.aim.AIMConvTypingCommand;
import com.alibaba.dingpaas.aim.AIMConvTypingMessageContent;
import com.alibaba.dingpaas.aim.AIMPubConvChangeListener;
import com.alibaba.dingpaas.aim.AIMPubConvListListener;
import com.alibaba.dingpaas.aim.AIMPubConversation;
import com.alibaba.dingpaas.aim.AIMPubGroupAnnouncement;
import com.alibaba.dingpaas.aim.AIMPubGroupChangeListener;
import com.alibaba.dingpaas.aim.AIMPubGroupListAllMemberListener;
import com.alibaba.dingpaas.aim.AIMPubGroupMember;
import com.alibaba.dingpaas.aim.AIMPubGroupMemberChangeListener;
import com.alibaba.dingpaas.aim.AIMPubGroupRoleChangedNotify;
import com.alibaba.dingpaas.aim.AIMPubGroupService;
import com.alibaba.dingpaas.aim.AIMPubModule;
import com.alibaba.dingpaas.base.DPSError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class OnGroupChangeListenerProxy implements AIMPubGroupChangeListener, AIMPubGroupMemberChangeListener, AIMPubConvChangeListener, AIMPubConvListListener {
    public static final String TAG = "OnGroupChangeListenerPr";
    /**
     * CopyOnWriteArrayList lets listeners be added or removed from any thread, even while a posted
     * Runnable is iterating. Each loop sees the list as it was when the Runnable ran, not when it
     * was posted. Duplicates are kept, so a listener added twice receives every event twice.
     */
    public final CopyOnWriteArrayList<SimpleGroupListener> simpleGroupListeners = new CopyOnWriteArrayList<>();

    /**
     * The user id used to look up the module and group service and passed to every conversion; it
     * is also reported as the removed member when this user is kicked.
     */
    public final String uid;

    public OnGroupChangeListenerProxy(String uid) {
        this.uid = uid;
    }

    public void addSimpleGroupListener(SimpleGroupListener listener) {
        this.simpleGroupListeners.add(listener);
    }

    /**
     * If the listener was added more than once, only its first occurrence is removed.
     */
    public void removeSimpleGroupListener(SimpleGroupListener listener) {
        this.simpleGroupListeners.remove(listener);
    }

    public void clearAllSimpleGroupListener() {
        this.simpleGroupListeners.clear();
    }

    /**
     * For each added conversation of group type, posts one GROUP_CREATE event with a one-element
     * list and then starts a member pull, so the post is queued before the pull begins.
     * Conversations of other types are skipped.
     */
    @Override
    public void onAddedConversations(ArrayList<AIMPubConversation> conversations) {
        IMLog.d(TAG, "onAddedConversations");
        for (final AIMPubConversation item : conversations) {
            if (AIMConvType.CONV_TYPE_GROUP != item.type) {
                continue;
            }
            // The GroupInfo is converted here and captured as final, so the Runnable delivers the
            // state as it was at callback time.
            final GroupInfo groupInfo = DingGroupConverter.convert2GroupInfo(uid, item);
            MainLooperHandler.instance().post(new Runnable() {
                @Override
                public void run() {
                    for (SimpleGroupListener listener : simpleGroupListeners) {
                        listener.onGroupInfoUpdate(GroupPushListener.GroupInfoCmd.GROUP_CREATE, CollectionsUtil.singletonList(groupInfo));
                    }
                }
            });
            pullAllMember(item);
        }
    }

    /**
     * Groups the added members by appCid and posts one MEMBER_ADD event per group. Example:
     * members A and C in g1 and B in g2 give two posts, g1 with [A, C] and g2 with [B]. The order
     * between groups follows HashMap iteration and is not defined. The method returns early when
     * CollectionsUtil.isEmpty reports the list as empty.
     */
    @Override
    public void onAddedMembers(ArrayList<AIMPubGroupMember> members) {
        IMLog.d(TAG, "onAddedMembers");
        if (CollectionsUtil.isEmpty(members)) {
            return;
        }

        Map<String, List<GroupMember>> map = new HashMap<>();
        for (AIMPubGroupMember item : members) {
            // A group's list is created the first time that group is seen, and members keep their
            // input order within each group.
            if (!map.containsKey(item.appCid)) {
                map.put(item.appCid, new ArrayList<GroupMember>());
            }
            map.get(item.appCid).add(DingGroupConverter.convert2GroupMember(item));
        }

        // Each Runnable captures its own entry, and the map is not changed after this loop, so the
        // lists that listeners receive stay fixed.
        for (final Map.Entry<String, List<GroupMember>> entry : map.entrySet()) {
            MainLooperHandler.instance().post(new Runnable() {
                @Override
                public void run() {
                    for (SimpleGroupListener listener : simpleGroupListeners) {
                        listener.onGroupMembersUpdate(GroupPushListener.GroupMemberCmd.MEMBER_ADD, entry.getKey(), entry.getValue());
                    }
                }
            });
        }
    }

    /**
     * This and the other empty conversation callbacks produce no listener event;
     * onConvExtensionChanged is the only one of these conversation callbacks that forwards
     * anything.
     */
    @Override
    public void onConvClearMessage(ArrayList<AIMPubConversation> conversations) {

    }

    @Override
    public void onConvDraftChanged(ArrayList<AIMPubConversation> conversations) {

    }

    /**
     * Splits conversations by their extension map: a null or empty map goes to
     * GROUP_REMOVE_EXTENSIONS, anything else to GROUP_SET_EXTENSIONS, with at most one post of
     * each kind. Example: one conversation with one key and one with an empty map give one SET
     * post and one REMOVE post, each carrying a single GroupInfo. The conversation type is not
     * checked here.
     */
    @Override
    public void onConvExtensionChanged(ArrayList<AIMPubConversation> conversations) {
        final List<GroupInfo> setExtList = new ArrayList<>();
        final List<GroupInfo> removeExtList = new ArrayList<>();
        for (AIMPubConversation conversation : conversations) {
            HashMap<String, String> extension = conversation.extension;
            if (null == extension || extension.isEmpty()) {
                removeExtList.add(DingGroupConverter.convert2GroupInfo(uid, conversation));
            } else {
                setExtList.add(DingGroupConverter.convert2GroupInfo(uid, conversation));
            }
        }
        // Empty lists are not posted, so listeners never get an extension event with no groups in
        // it.
        if (!setExtList.isEmpty()) {
            MainLooperHandler.instance().post(new Runnable() {
                @Override
                public void run() {
                    for (SimpleGroupListener listener : simpleGroupListeners) {
                        listener.onGroupInfoUpdate(GroupPushListener.GroupInfoCmd.GROUP_SET_EXTENSIONS, setExtList);
                    }
                }
            });
        }

        if (!removeExtList.isEmpty()) {
            MainLooperHandler.instance().post(new Runnable() {
                @Override
                public void run() {
                    for (SimpleGroupListener listener : simpleGroupListeners) {
                        listener.onGroupInfoUpdate(GroupPushListener.GroupInfoCmd.GROUP_REMOVE_EXTENSIONS, removeExtList);
                    }
                }
            });
        }
    }

    @Override
    public void onConvLastMessageChanged(ArrayList<AIMPubConversation> conversations) {

    }

    @Override
    public void onConvLocalExtensionChanged(ArrayList<AIMPubConversation> conversations) {

    }

    @Override
    public void onConvNotificationChanged(ArrayList<AIMPubConversation> conversations) {

    }

    @Override
    public void onConvStatusChanged(ArrayList<AIMPubConversation> conversations) {

    }

    @Override
    public void onConvTopChanged(ArrayList<AIMPubConversation> conversations) {

    }

    @Override
    public void onConvTypingEvent(String s, AIMConvTypingCommand aimConvTypingCommand, AIMConvTypingMessageContent aimConvTypingMessageContent) {

    }

    @Override
    public void onConvUnreadCountChanged(ArrayList<AIMPubConversation> conversations) {

    }

    @Override
    public void onConvUserExtensionChanged(ArrayList<AIMPubConversation> conversations) {

    }

    /**
     * Announcement changes are not forwarded, so this class sends no GroupAnnouncementCmd event.
     */
    @Override
    public void onGroupAnnouncementChanged(String s, AIMPubGroupAnnouncement aimPubGroupAnnouncement) {

    }

    /**
     * Builds GroupInfo objects that hold only the target id, because the callback supplies nothing
     * else. One post carries all ids, and an empty id list still posts one event with an empty
     * list.
     */
    @Override
    public void onGroupDismissed(ArrayList<String> groupIds) {
        IMLog.d(TAG, "onGroupDismissed");
        final List<GroupInfo> groupInfoList = new ArrayList<>();
        for (String item : groupIds) {
            GroupInfo groupInfo = new GroupInfo();
            groupInfo.target = item;
            groupInfoList.add(groupInfo);
        }

        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                for (SimpleGroupListener listener : simpleGroupListeners) {
                    listener.onGroupInfoUpdate(GroupPushListener.GroupInfoCmd.GROUP_DISMISS, groupInfoList);
                }
            }
        });
    }

    /**
     * One GROUP_SET_ICON post carries the whole batch as converted by DingGroupConverter.
     */
    @Override
    public void onGroupIconChanged(ArrayList<AIMPubConversation> conversations) {
        final List<GroupInfo> groupInfoList = DingGroupConverter.convert2GroupInfo(uid, conversations);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                for (SimpleGroupListener listener : simpleGroupListeners) {
                    listener.onGroupInfoUpdate(GroupPushListener.GroupInfoCmd.GROUP_SET_ICON, groupInfoList);
                }
            }
        });
    }

    /**
     * Reports each kicked group as a MEMBER_REMOVE of this user, with one post per group id. A
     * fresh GroupMember with only memberId set is built for each listener, so one listener
     * changing it does not affect the next.
     */
    @Override
    public void onGroupKicked(ArrayList<String> groupIds) {
        IMLog.d(TAG, "onGroupKicked");
        for (final String item : groupIds) {
            MainLooperHandler.instance().post(new Runnable() {
                @Override
                public void run() {
                    for (SimpleGroupListener listener : simpleGroupListeners) {
                        GroupMember member = new GroupMember();
                        member.memberId = uid;
                        listener.onGroupMembersUpdate(GroupPushListener.GroupMemberCmd.MEMBER_REMOVE, item, CollectionsUtil.singletonList(member));
                    }
                }
            });
        }
    }

    /**
     * Count, permission, role and owner changes produce no listener event.
     */
    @Override
    public void onGroupMemberCountChanged(ArrayList<AIMPubConversation> conversations) {

    }

    @Override
    public void onGroupMemberPermissionsChanged(ArrayList<AIMPubConversation> conversations) {

    }

    @Override
    public void onGroupMemberRoleChanged(AIMPubGroupRoleChangedNotify aimPubGroupRoleChangedNotify) {

    }

    @Override
    public void onGroupOwnerChanged(ArrayList<AIMPubConversation> conversations) {

    }

    /**
     * Picks the command for each group from its converted mute flag: true gives GROUP_BALL_ALL and
     * false gives GROUP_DROP_BANING. Each group gets its own post with a one-element list, so a
     * batch of three groups yields three posts.
     */
    @Override
    public void onGroupSilenceAllChanged(ArrayList<AIMPubConversation> conversations) {
        List<GroupInfo> mute = DingGroupConverter.convert2GroupInfo(uid, conversations);
        for (final GroupInfo item : mute) {
            if (item.mute) {
                MainLooperHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        for (SimpleGroupListener listener : simpleGroupListeners) {
                            listener.onGroupInfoUpdate(GroupPushListener.GroupInfoCmd.GROUP_BALL_ALL, CollectionsUtil.singletonList(item));
                        }
                    }
                });
            } else {
                MainLooperHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        for (SimpleGroupListener listener : simpleGroupListeners) {
                            listener.onGroupInfoUpdate(GroupPushListener.GroupInfoCmd.GROUP_DROP_BANING, CollectionsUtil.singletonList(item));
                        }
                    }
                });
            }
        }
    }

    /**
     * Changes to per-member silence end time and status produce no event.
     */
    @Override
    public void onGroupSilencedEndtimeChanged(ArrayList<AIMPubConversation> conversations) {

    }

    @Override
    public void onGroupSilencedStatusChanged(ArrayList<AIMPubConversation> conversations) {

    }

    /**
     * Follows the same pattern as onGroupIconChanged, but with GROUP_SET_TITLE.
     */
    @Override
    public void onGroupTitleChanged(ArrayList<AIMPubConversation> conversations) {
        final List<GroupInfo> groupInfoList = DingGroupConverter.convert2GroupInfo(uid, conversations);
        MainLooperHandler.instance().post(new Runnable() {
            @Override
            public void run() {
                for (SimpleGroupListener listener : simpleGroupListeners) {
                    listener.onGroupInfoUpdate(GroupPushListener.GroupInfoCmd.GROUP_SET_TITLE, groupInfoList);
                }
            }
        });
    }

    /**
     * A refresh only pulls members again for group conversations and posts no listener event.
     */
    @Override
    public void onRefreshedConversations(ArrayList<AIMPubConversation> conversations) {
        for (final AIMPubConversation item : conversations) {
            if (AIMConvType.CONV_TYPE_GROUP != item.type) {
                continue;
            }
            pullAllMember(item);
        }
    }

    /**
     * Removed conversations produce no event.
     */
    @Override
    public void onRemovedConversations(ArrayList<String> conversationIds) {

    }

    /**
     * Uses the same per-group grouping as onAddedMembers, posted as MEMBER_REMOVE.
     */
    @Override
    public void onRemovedMembers(ArrayList<AIMPubGroupMember> members) {
        IMLog.d(TAG, "onRemovedMembers");
        if (CollectionsUtil.isEmpty(members)) {
            return;
        }
        Map<String, List<GroupMember>> map = new HashMap<>();
        for (AIMPubGroupMember item : members) {
            if (!map.containsKey(item.appCid)) {
                map.put(item.appCid, new ArrayList<GroupMember>());
            }
            map.get(item.appCid).add(DingGroupConverter.convert2GroupMember(item));
        }

        for (final Map.Entry<String, List<GroupMember>> entry : map.entrySet()) {
            MainLooperHandler.instance().post(new Runnable() {
                @Override
                public void run() {
                    for (SimpleGroupListener listener : simpleGroupListeners) {
                        listener.onGroupMembersUpdate(GroupPushListener.GroupMemberCmd.MEMBER_REMOVE, entry.getKey(), entry.getValue());
                    }
                }
            });
        }
    }

    /**
     * Uses the same per-group grouping, posted as MEMBER_UPDATE.
     */
    @Override
    public void onUpdatedMembers(ArrayList<AIMPubGroupMember> members) {
        IMLog.d(TAG, "onUpdatedMembers");
        if (CollectionsUtil.isEmpty(members)) {
            return;
        }
        Map<String, List<GroupMember>> map = new HashMap<>();
        for (AIMPubGroupMember item : members) {
            if (!map.containsKey(item.appCid)) {
                map.put(item.appCid, new ArrayList<GroupMember>());
            }
            map.get(item.appCid).add(DingGroupConverter.convert2GroupMember(item));
        }
        for (final Map.Entry<String, List<GroupMember>> entry : map.entrySet()) {
            MainLooperHandler.instance().post(new Runnable() {
                @Override
                public void run() {
                    for (SimpleGroupListener listener : simpleGroupListeners) {
                        listener.onGroupMembersUpdate(GroupPushListener.GroupMemberCmd.MEMBER_UPDATE, entry.getKey(), entry.getValue());
                    }
                }
            });
        }
    }

    /**
     * Asks the group service for every member of the conversation's group; if the module returns
     * no group service, nothing happens. The callback only logs. Local and refreshed results
     * appear in the log as counts and are not passed to any SimpleGroupListener, and failures are
     * logged as errors.
     */
    public void pullAllMember(AIMPubConversation conversation) {
        AIMPubGroupService groupService = AIMPubModule.GetModuleInstance(uid).getGroupService();
        if (null != groupService) {
            IMLog.d(TAG, "listAllMembers appCid = " + conversation.appCid);
            groupService.listAllMembers(conversation.appCid, new AIMPubGroupListAllMemberListener() {
                @Override
                public void onFailure(DPSError dpsError) {
                    IMLog.e(TAG, "onLocal = " + dpsError);
                }

                @Override
                public void onLocal(ArrayList<AIMPubGroupMember> aimPubGroupMembers) {
                    IMLog.d(TAG, "onLocal size = " + CollectionsUtil.size(aimPubGroupMembers));
                }

                @Override
                public void onRefresh(ArrayList<AIMPubGroupMember> aimPubGroupMembers) {
                    IMLog.d(TAG, "onRefresh size = " + CollectionsUtil.size(aimPubGroupMembers));
                }
            });
        }
    }
}
