/*
 * Implements the per-user group operations of the IM layer by calling the AIM group, conversation
 * and media services for one login uid. Some operations go to GameGroupRemoteHelper instead of
 * AIM. Each call wraps the caller's callback in a proxy bound to MainLooperHandler. Native results
 * are converted to GroupInfo or GroupMember through DingGroupConverter, and failures are reported
 * to GroupMonitor or PassMonitor before reaching the caller. One shared OnGroupChangeListenerProxy
 * is registered on the AIM services at login, removed again on logout or destroy, and carries the
 * app's SimpleGroupListeners.
 */
package cn.gardero.im.group;

import cn.gardero.im.common.MainLooperHandler;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.module.ModuleLifecycle;
import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.callback.RequestCallback;
import cn.gardero.im.core.callback.proxy.BooleanCallbackProxy;
import cn.gardero.im.core.callback.proxy.DataCallbackProxy;
import cn.gardero.im.core.callback.proxy.RequestCallbackProxy;
import cn.gardero.im.core.export.api.IGroupModule;
import cn.gardero.im.core.monitor.PassMonitor;
import cn.gardero.im.core.util.CollectionsUtil;
import cn.gardero.im.model.GroupAnnouncement;
import cn.gardero.im.model.GroupInfo;
import cn.gardero.im.model.GroupMember;
import cn.gardero.im.model.MemberParam;
import cn.gardero.im.sdk.export.IMSdk;

import com.alibaba.dingpaas.aim.AIMConvType;
import com.alibaba.dingpaas.aim.AIMGroupAvatorMediaAuthInfo;
import com.alibaba.dingpaas.aim.AIMGroupUpdateListener;
import com.alibaba.dingpaas.aim.AIMMediaAuthInfo;
import com.alibaba.dingpaas.aim.AIMMediaAuthScene;
import com.alibaba.dingpaas.aim.AIMMediaService;
import com.alibaba.dingpaas.aim.AIMPubConvGetConvListener;
import com.alibaba.dingpaas.aim.AIMPubConvGetSingleConvListener;
import com.alibaba.dingpaas.aim.AIMPubConvService;
import com.alibaba.dingpaas.aim.AIMPubConversation;
import com.alibaba.dingpaas.aim.AIMPubGroupAddMembersListener;
import com.alibaba.dingpaas.aim.AIMPubGroupGetMembersListener;
import com.alibaba.dingpaas.aim.AIMPubGroupGetSilencedInfoListener;
import com.alibaba.dingpaas.aim.AIMPubGroupJoin;
import com.alibaba.dingpaas.aim.AIMPubGroupKick;
import com.alibaba.dingpaas.aim.AIMPubGroupLeave;
import com.alibaba.dingpaas.aim.AIMPubGroupListAllMemberListener;
import com.alibaba.dingpaas.aim.AIMPubGroupListLocalMemberListener;
import com.alibaba.dingpaas.aim.AIMPubGroupMember;
import com.alibaba.dingpaas.aim.AIMPubGroupService;
import com.alibaba.dingpaas.aim.AIMPubGroupSilencedBlackListMemberInfo;
import com.alibaba.dingpaas.aim.AIMPubGroupSilencedInfo;
import com.alibaba.dingpaas.aim.AIMPubGroupUpdateSilenceAll;
import com.alibaba.dingpaas.aim.AIMPubGroupUpdateSilencedBlackList;
import com.alibaba.dingpaas.aim.AIMPubGroupUpdateSilencedWhiteList;
import com.alibaba.dingpaas.aim.AIMPubGroupUserInfo;
import com.alibaba.dingpaas.aim.AIMPubModule;
import com.alibaba.dingpaas.aim.AIMUploadFileListener;
import com.alibaba.dingpaas.aim.AIMUploadFileParam;
import com.alibaba.dingpaas.base.DPSError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance serves one uid, and every AIM service is looked up again on each call through
 * AIMPubModule.GetModuleInstance(uid) instead of being cached. The lifecycle callbacks control
 * which native listeners are attached; the IGroupModule methods are independent request/response
 * calls.
 */
public class GroupBizModule implements IGroupModule, ModuleLifecycle {
    public static final String TAG = GroupBizModule.class.getName();
    /**
     * Account key for every AIMPubModule lookup, for the helper's service manager and for the
     * change proxy; it is fixed for the module's lifetime.
     */
    public final String uid;
    /**
     * Used for the operations that this class does not send through the AIM group service:
     * creating groups, join requests, announcements, extensions, roles, names, aliases and icon
     * changes.
     */
    public final GameGroupRemoteHelper gameGroupRemoteHelper;
    /**
     * A single object registered as group, member, conversation and conversation-list listener, so
     * onLogin and clear must add and remove this same instance on all four hooks.
     */
    public final OnGroupChangeListenerProxy proxy;

    /**
     * The helper and proxy are built here from the same uid, so IMSdk must already have a service
     * manager for that uid when the module is constructed.
     */
    public GroupBizModule(String uid) {
        this.uid = uid;
        gameGroupRemoteHelper = new GameGroupRemoteHelper(IMSdk.getInstance().getServiceManager(uid));
        proxy = new OnGroupChangeListenerProxy(uid);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onLogin() {
        // Both services are fetched from the uid's module instance that exists at login time,
        // which is where the proxy is attached.
        AIMPubGroupService service = AIMPubModule.GetModuleInstance(uid).getGroupService();
        AIMPubConvService convService = AIMPubModule.GetModuleInstance(uid).getConvService();
        // The proxy is added to four listener hooks; clear removes it from the same four, and the
        // two lists must stay in step or events keep arriving after logout.
        service.addGroupChangeListener(proxy);
        service.addGroupMemberChangeListener(proxy);
        convService.addConvChangeListener(proxy);
        convService.addConvListListener(proxy);
    }

    @Override
    public void onLogout() {
        // clear also empties the proxy's SimpleGroupListeners, so listeners added through
        // addGroupInfoUpdateListener have to be added again after the next login.
        clear();
    }

    @Override
    public void quitGroup(final String groupId, final BooleanCallback callback) {
        // Recorded before the request is made, so the monitor sees every attempt whether or not it
        // succeeds.
        GroupMonitor.quitGroup(groupId);
        final BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        AIMPubGroupService service = AIMPubModule.GetModuleInstance(uid).getGroupService();
        // The AIM leave request identifies the group only by appCid.
        AIMPubGroupLeave leave = new AIMPubGroupLeave();
        leave.appCid = groupId;
        service.leave(leave, new AIMGroupUpdateListener() {
            @Override
            public void onSuccess() {
                callbackProxy.onSuccess();
            }

            @Override
            public void onFailure(DPSError dpsError) {
                // The monitor gets developerMessage while the caller is given reason; both come
                // from the same DPSError.
                PassMonitor.quitGroupFail(groupId, dpsError.code, dpsError.developerMessage);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    /**
     * Runs in two steps: the icon at iconLocalPath is uploaded through the AIM media service, and
     * only after that succeeds is the group created by the helper with the returned mediaId. The
     * caller therefore receives upload progress first and then the new group id, or one error from
     * whichever step failed.
     */
    @Override
    public void createGroup(String name, String iconLocalPath, String iconUrl, final int groupType, final List<MemberParam> memberIds,
                            final RequestCallback<String> callback) {
        // ticket tracks the whole create operation and ticket2 below tracks only the upload. Each
        // is passed back to the matching success or failure call so the monitor can pair the end
        // of an operation with its start.
        final long ticket = GroupMonitor.createGroup(name, iconUrl, groupType, memberIds);
        AIMUploadFileParam param = new AIMUploadFileParam();
        param.path = iconLocalPath;
        // mimeType is filled from the iconUrl argument as given.
        param.mimeType = iconUrl;
        AIMMediaService mediaService = AIMPubModule.GetModuleInstance(uid).getMediaService();
        final RequestCallbackProxy callbackProxy = new RequestCallbackProxy(MainLooperHandler.instance(), callback);
        final long ticket2 = GroupMonitor.uploadIcon(name, iconUrl, groupType);
        mediaService.uploadFile(param, new AIMUploadFileListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long sent, long total) {
                // The product sent*100 is taken in long before dividing, so large byte counts do
                // not overflow and the percentage is not truncated to zero early; for example 512
                // of 2048 bytes gives 51200/2048 = 25.
                int due = (int) ((sent * 100) / total);
                callbackProxy.onProgress(due);
            }

            @Override
            public void onCreate(String fileId) {
            }

            @Override
            public void onSuccess(final String mediaId) {
                // The upload step is closed as successful before the second step starts; the
                // create ticket stays open until the helper answers.
                GroupMonitor.uploadIconSuccess(ticket2, name, iconUrl, groupType);
                // The media id from the upload, not the local path or iconUrl, is what the helper
                // sends for the new group's icon.
                gameGroupRemoteHelper.createGroup(name, mediaId, groupType, memberIds, new IDataCallback<String>() {
                    @Override
                    public void onError(int code, String errorMsg, Object... objects) {
                        // A failure in the helper closes only the create ticket, because the
                        // upload ticket was already closed as successful.
                        GroupMonitor.createGroupFail(ticket, name, iconUrl, groupType, code, errorMsg);
                        callbackProxy.onError(code, errorMsg);
                    }

                    @Override
                    public void onData(String groupId) {
                        GroupMonitor.createGroupSuccess(ticket, name, iconUrl, groupType, groupId);
                        callbackProxy.onData(groupId);
                    }
                });
            }

            @Override
            public void onFailure(DPSError dpsError) {
                // An upload failure closes both tickets and also reports to PassMonitor, so the
                // create step is never attempted.
                GroupMonitor.uploadIconFail(ticket2, name, iconUrl, groupType, dpsError.code, dpsError.developerMessage);
                GroupMonitor.createGroupFail(ticket, name, iconUrl, groupType, dpsError.code, dpsError.developerMessage);
                PassMonitor.createGroupFail(name, iconUrl, groupType, dpsError.code, dpsError.developerMessage);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    /**
     * Dismisses by group id directly; the result reaches the caller only as success or an error
     * code and reason.
     */
    @Override
    public void dismissGroup(final String groupId, final BooleanCallback callback) {
        GroupMonitor.dismissGroup(groupId);
        final BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        AIMPubModule.GetModuleInstance(uid).getGroupService().dismiss(groupId, new AIMGroupUpdateListener() {
            @Override
            public void onSuccess() {
                callbackProxy.onSuccess();
            }

            @Override
            public void onFailure(DPSError dpsError) {
                PassMonitor.dismissGroupFail(groupId, dpsError.code, dpsError.developerMessage);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    @Override
    public void sendJoinGroupRequest(String groupId, Map<String, Object> extension, BooleanCallback callback) {
        // Passed straight through with the caller's own callback, so no proxy wrapping and no
        // monitoring happen here.
        gameGroupRemoteHelper.sendJoinGroupRequest(groupId, extension, callback);
    }

    /**
     * Reads a single conversation by id and converts it with the current uid, which the converter
     * receives as a parameter.
     */
    @Override
    public void getGroupInfo(final String groupId, final IDataCallback<GroupInfo> callback) {
        final DataCallbackProxy callbackProxy = new DataCallbackProxy(MainLooperHandler.instance(), callback);
        AIMPubModule.GetModuleInstance(uid).getConvService()
                .getConversation(groupId, new AIMPubConvGetSingleConvListener() {
                    @Override
                    public void onSuccess(AIMPubConversation aimPubConversation) {
                        GroupInfo groupInfo = DingGroupConverter.convert2GroupInfo(uid, aimPubConversation);
                        callbackProxy.onData(groupInfo);
                    }

                    @Override
                    public void onFailure(DPSError dpsError) {
                        // The full DPSError object is handed to the monitor here, unlike most
                        // failure paths, which pass code and developerMessage separately.
                        PassMonitor.getGroupInfoFail(groupId, dpsError);
                        callbackProxy.onError(dpsError.code, dpsError.reason);
                    }
                });
    }

    @Override
    public void setGroupAnnouncement(final String groupId, String subject, String content, String mediaIds, final BooleanCallback callback) {
        GroupMonitor.setGroupAnnouncement(groupId, subject);
        gameGroupRemoteHelper.setGroupAnnouncement(groupId, subject, content, mediaIds, callback);
    }

    @Override
    public void getGroupAnnouncements(final String groupId, final IDataCallback<List<GroupAnnouncement>> callback) {
        gameGroupRemoteHelper.getGroupAnnouncements(groupId, callback);
    }

    @Override
    public void addGroupAnnouncement(final String groupId, String subject, String content, IDataCallback<String> callback) {
        GroupMonitor.addGroupAnnouncement(groupId);
        gameGroupRemoteHelper.addGroupAnnouncement(groupId, subject, content, callback);
    }

    @Override
    public void stickGroupAnnouncement(final String groupId, final boolean isSticky, final String appShoutId, final BooleanCallback callback) {
        GroupMonitor.stickGroupAnnouncement(groupId, isSticky, appShoutId);
        gameGroupRemoteHelper.stickGroupAnnouncement(groupId, isSticky, appShoutId, callback);
    }

    @Override
    public void removeGroupAnnouncement(final String groupId, final String id, final BooleanCallback callback) {
        GroupMonitor.removeGroupAnnouncement(groupId, id);
        gameGroupRemoteHelper.removeGroupAnnouncement(groupId, id, callback);
    }

    @Override
    public void getMyGroups(final IDataCallback<List<GroupInfo>> callback) {
        //这里是获取本地缓存
        final DataCallbackProxy callbackProxy = new DataCallbackProxy(MainLooperHandler.instance(), callback);
        // Reads local conversations from offset 0 with a count of 1000, so at most that many local
        // conversations are considered in one call.
        AIMPubModule.GetModuleInstance(uid).getConvService().listLocalConversationsWithOffset(0, 1000, new AIMPubConvGetConvListener() {
            @Override
            public void onFailure(DPSError dpsError) {
                PassMonitor.getMyGroupsFail(dpsError.code, dpsError.developerMessage);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }

            @Override
            public void onSuccess(ArrayList<AIMPubConversation> aimPubConversations) {
                final List<GroupInfo> result = new ArrayList<>();
                for (AIMPubConversation item : aimPubConversations) {
                    // Conversations of any other type are dropped; for example three local
                    // conversations of which two are groups yield a list of two.
                    if (item.type == AIMConvType.CONV_TYPE_GROUP) {
                        result.add(DingGroupConverter.convert2GroupInfo(uid, item));
                    }
                }
                // An empty local store gives an empty list through onData, not an error.
                callbackProxy.onData(result);
            }
        });
    }

    @Override
    public void setGroupExtensions(final String groupId, Map<String, Object> extensions, final BooleanCallback callback) {
        GroupMonitor.setGroupExtensions(groupId);
        gameGroupRemoteHelper.setGroupExtensions(groupId, extensions, callback);
    }

    /**
     * member must be non-null because it is iterated directly; each entry is reduced to its appUid
     * and nick, with no role or extension. Failures go to the caller only and are not reported to
     * a monitor.
     */
    @Override
    public void removeSilencedWhitelist(String groupId, List<MemberParam> member, BooleanCallback callback) {
        IMLog.d(TAG, "removeSilencedWhitelist() called with: groupId = [" + groupId + "], callback = [" + callback + "]");
        BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        AIMPubGroupService service = AIMPubModule.GetModuleInstance(uid).getGroupService();

        AIMPubGroupUpdateSilencedWhiteList whiteList = new AIMPubGroupUpdateSilencedWhiteList();
        whiteList.appCid = groupId;
        whiteList.members = new ArrayList<>();
        for (MemberParam p : member) {
            AIMPubGroupUserInfo info = new AIMPubGroupUserInfo();
            info.uid = p.appUid;
            info.nickName = p.nick;
            whiteList.members.add(info);
        }

        service.removeSilencedWhitelist(whiteList, new AIMGroupUpdateListener() {
            @Override
            public void onSuccess() {
                callbackProxy.onSuccess();
            }

            @Override
            public void onFailure(DPSError dpsError) {
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    @Override
    public void addGroupInfoUpdateListener(SimpleGroupListener callback) {
        // Listeners added here live in the proxy and are dropped by clear on logout or destroy.
        proxy.addSimpleGroupListener(callback);
    }

    /**
     * addGroupMembers  添加群成员
     */
    @Override
    public void addGroupMembers(final String groupId, final List<MemberParam> appUids, final IDataCallback<List<GroupMember>> callback) {
        GroupMonitor.addGroupMembers(groupId, appUids);
        AIMPubGroupJoin join = new AIMPubGroupJoin();
        join.appCid = groupId;
        join.users = new ArrayList<>();
        for (MemberParam param : appUids) {
            HashMap<String, String> map = new HashMap<>();
            map.put("imKey|role", param.role + "");
            AIMPubGroupUserInfo info = new AIMPubGroupUserInfo(param.appUid, param.nick, map);
            join.users.add(info);
        }

        final DataCallbackProxy callbackProxy = new DataCallbackProxy(MainLooperHandler.instance(), callback);
        AIMPubModule.GetModuleInstance(uid).getGroupService().addMembers(join, new AIMPubGroupAddMembersListener() {
            @Override
            public void onSuccess(ArrayList<AIMPubGroupMember> aimPubGroupMembers) {
                List<GroupMember> result = DingGroupConverter.convert2GroupMember(aimPubGroupMembers);
                callbackProxy.onData(result);
            }

            @Override
            public void onFailure(DPSError dpsError) {
                // The appUids are only collected on failure, for the monitor report; the success
                // path does not need them.
                List<String> userIds = new ArrayList<>();
                for (MemberParam param : appUids) {
                    userIds.add(param.appUid);
                }
                PassMonitor.addGroupMembersFail(groupId, userIds, dpsError.code, dpsError.developerMessage);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    /**
     * Asks AIM for one member by wrapping userId in a single-element list. The listener can answer
     * from the local cache (onLocal) or refresh later (onRefresh), and the flag records whether
     * local data was already delivered.
     */
    @Override
    public void getGroupMemberByTarget(final String groupId, final String userId, final IDataCallback<GroupMember> callback) {
        final AtomicBoolean success = new AtomicBoolean(false);
        final DataCallbackProxy callbackProxy = new DataCallbackProxy(MainLooperHandler.instance(), callback);
        AIMPubGroupService service = AIMPubModule.GetModuleInstance(uid).getGroupService();
        service.getMembers(groupId, CollectionsUtil.singletonArrayList(userId), new AIMPubGroupGetMembersListener() {
            @Override
            public void onFailure(DPSError dpsError) {
                // Once onLocal has delivered data, a later failure is neither reported nor passed
                // on, so the caller does not get an error after a result.
                if (success.get()) return;
                PassMonitor.getGroupMemberByTargetFail(groupId, userId, dpsError.code, dpsError.developerMessage);
                IMLog.e(TAG, "getGroupMember onFailure dpsError = " + dpsError + ", groupId = " + groupId + ", userId = " + userId);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }

            @Override
            public void onLocal(ArrayList<AIMPubGroupMember> aimPubGroupUserInfos) {
                // compareAndSet from false to true only ever moves the flag one way; the data
                // below is delivered on every onLocal call.
                success.compareAndSet(false, true);
                IMLog.d(TAG, "getGroupMember onLocal groupId = " + groupId + ", userId = " + userId);
                List<GroupMember> groupMembers = DingGroupConverter.convert2GroupMember(aimPubGroupUserInfos);
                // An empty local answer means the member is not known locally, and it is delivered
                // as null data instead of an error.
                if (groupMembers.isEmpty()) {
                    callbackProxy.onData(null);
                } else {
                    // Only the first converted member is used because the request named exactly
                    // one user.
                    callbackProxy.onData(groupMembers.get(0));
                }
            }

            @Override
            public void onRefresh(ArrayList<AIMPubGroupMember> aimPubGroupUserInfos) {
                // Refreshed member data is only logged and never reaches the caller.
                IMLog.d(TAG, "getGroupMember onRefresh groupId = " + groupId + ", userId = " + userId);
            }
        });
    }

    @Override
    public void getGroupMembersByPage(final String groupId, final int page, final int pageSize, final IDataCallback<List<GroupMember>> callback) {
        final DataCallbackProxy callbackProxy = new DataCallbackProxy(MainLooperHandler.instance(), callback);
        // page and pageSize are passed to listLocalMembers without checking, so any range rules
        // are those of the AIM service; the data comes from the local store only.
        AIMPubModule.GetModuleInstance(uid).getGroupService().listLocalMembers(groupId, page, pageSize, new AIMPubGroupListLocalMemberListener() {
            @Override
            public void onSuccess(ArrayList<AIMPubGroupMember> aimPubGroupMembers) {
                List<GroupMember> result = DingGroupConverter.convert2GroupMember(aimPubGroupMembers);
                callbackProxy.onData(result);
            }

            @Override
            public void onFailure(DPSError dpsError) {
                PassMonitor.getGroupMembersByPageFail(groupId, page, pageSize, dpsError.code, dpsError.developerMessage);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });

    }

    /**
     * 获取群成员信息,通过本地获取
     */
    @Override
    public void listGroupAllMembers(final String groupId, final IDataCallback<List<GroupMember>> callback) {
        final DataCallbackProxy callbackProxy = new DataCallbackProxy(MainLooperHandler.instance(), callback);
        AIMPubModule.GetModuleInstance(uid).getGroupService().listAllMembers(groupId, new AIMPubGroupListAllMemberListener() {
            @Override
            public void onLocal(ArrayList<AIMPubGroupMember> aimPubGroupMembers) {
                // The local snapshot is the only result the caller receives; CollectionsUtil.size
                // is used for the log line.
                IMLog.d(TAG, "listGroupAllMembers onLocal size = " + CollectionsUtil.size(aimPubGroupMembers));
                List<GroupMember> result = DingGroupConverter.convert2GroupMember(aimPubGroupMembers);
                callbackProxy.onData(result);
            }

            @Override
            public void onFailure(DPSError dpsError) {
                PassMonitor.getGroupMembersFail(groupId, dpsError.code, dpsError.developerMessage);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }

            @Override
            public void onRefresh(ArrayList<AIMPubGroupMember> aimPubGroupMembers) {
                // As in getGroupMemberByTarget, refreshed data is only logged and not delivered.
                IMLog.d(TAG, "listGroupAllMembers onRefresh size = " + CollectionsUtil.size(aimPubGroupMembers));
            }
        });
    }

    /**
     * 通过客户端获取当前群组禁言名单
     *
     * @param groupId  群Id
     * @param callback 回调
     */
    @Override
    public void getSilencedInfo(String groupId, final IDataCallback<List<GroupMember>> callback) {
        // The log text names the method getGroupMuteMembers, which matches the PassMonitor call
        // below.
        IMLog.d(TAG, "getGroupMuteMembers() called with: groupId = [" + groupId + "], callback = [" + callback + "]");
        final DataCallbackProxy callbackProxy = new DataCallbackProxy(MainLooperHandler.instance(), callback);
        AIMPubModule.GetModuleInstance(uid).getGroupService().getSilencedInfo(groupId, new AIMPubGroupGetSilencedInfoListener() {
            @Override
            public void onFailure(DPSError dpsError) {
                PassMonitor.getGroupMuteMembers(groupId, dpsError.code, dpsError.developerMessage);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }

            @Override
            public void onSuccess(AIMPubGroupSilencedInfo aimPubGroupSilencedInfo) {
                List<GroupMember> mutedList = new ArrayList<>();
                // Only the blacklistInfo part of the silenced info is converted; each entry
                // becomes a GroupMember built with this groupId.
                for (AIMPubGroupSilencedBlackListMemberInfo info : aimPubGroupSilencedInfo.blacklistInfo) {
                    mutedList.add(DingGroupConverter.convert2GroupMember(groupId, info));
                }
                callbackProxy.onData(mutedList);
            }
        });
    }

    /**
     * One request object is built, and the flag decides whether it goes to silenceAll or to
     * cancelSilenceAll. Both listeners report failures with the same isSilence value, so the
     * monitor can tell which direction failed.
     */
    @Override
    public void silenceAll(final String groupId, final boolean isSilence, final BooleanCallback callback) {
        GroupMonitor.silenceAll(groupId, isSilence);
        BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        AIMPubGroupService service = AIMPubModule.GetModuleInstance(uid).getGroupService();

        AIMPubGroupUpdateSilenceAll all = new AIMPubGroupUpdateSilenceAll();
        all.appCid = groupId;
        if (isSilence) {
            service.silenceAll(all, new AIMGroupUpdateListener() {
                @Override
                public void onSuccess() {
                    callbackProxy.onSuccess();
                }

                @Override
                public void onFailure(DPSError dpsError) {
                    // isSilence is passed to the monitor so it can tell a failed silence from a
                    // failed cancel.
                    PassMonitor.silenceAllFail(groupId, isSilence, dpsError.code, dpsError.developerMessage);
                    callbackProxy.onError(dpsError.code, dpsError.reason);
                }
            });
        } else {
            service.cancelSilenceAll(all, new AIMGroupUpdateListener() {
                @Override
                public void onSuccess() {
                    callbackProxy.onSuccess();
                }

                @Override
                public void onFailure(DPSError dpsError) {
                    PassMonitor.silenceAllFail(groupId, isSilence, dpsError.code, dpsError.developerMessage);
                    callbackProxy.onError(dpsError.code, dpsError.reason);
                }
            });
        }
    }

    /**
     * duration is copied to the request as given; its unit and range are set by the AIM service.
     * Only uid and nick are sent for each member.
     */
    @Override
    public void addSilencedBlacklist(String groupId, List<MemberParam> member, long duration, BooleanCallback callback) {
        IMLog.d(TAG, "addSilencedBlacklist() called with: groupId = [" + groupId + "], callback = [" + callback + "]");
        BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        AIMPubGroupService service = AIMPubModule.GetModuleInstance(uid).getGroupService();

        AIMPubGroupUpdateSilencedBlackList blackList = new AIMPubGroupUpdateSilencedBlackList();
        blackList.appCid = groupId;
        // This is the only field that differs from the remove request below, which sends no
        // duration.
        blackList.duration = duration;
        blackList.members = new ArrayList<>();
        for (MemberParam p : member) {
            AIMPubGroupUserInfo info = new AIMPubGroupUserInfo();
            info.uid = p.appUid;
            info.nickName = p.nick;
            blackList.members.add(info);
        }
        service.addSilencedBlacklist(blackList, new AIMGroupUpdateListener() {
            @Override
            public void onSuccess() {
                callbackProxy.onSuccess();
            }

            @Override
            public void onFailure(DPSError dpsError) {
                // No monitor call is made here; the error goes to the caller only.
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    /**
     * Same request shape as addSilencedBlacklist but without a duration, because removal is for
     * the listed members only.
     */
    @Override
    public void removeSilencedBlacklist(String groupId, List<MemberParam> member, BooleanCallback callback) {
        IMLog.d(TAG, "removeSilencedBlacklist() called with: groupId = [" + groupId + "], callback = [" + callback + "]");
        BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        AIMPubGroupService service = AIMPubModule.GetModuleInstance(uid).getGroupService();

        AIMPubGroupUpdateSilencedBlackList blackList = new AIMPubGroupUpdateSilencedBlackList();
        blackList.appCid = groupId;
        blackList.members = new ArrayList<>();
        for (MemberParam p : member) {
            AIMPubGroupUserInfo info = new AIMPubGroupUserInfo();
            info.uid = p.appUid;
            info.nickName = p.nick;
            blackList.members.add(info);
        }
        service.removeSilencedBlacklist(blackList, new AIMGroupUpdateListener() {
            @Override
            public void onSuccess() {
                callbackProxy.onSuccess();
            }

            @Override
            public void onFailure(DPSError dpsError) {
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    /**
     * Mirrors removeSilencedWhitelist with the same request shape and with no monitor call on
     * failure.
     */
    @Override
    public void addSilencedWhitelist(String groupId, List<MemberParam> member, BooleanCallback callback) {
        IMLog.d(TAG, "addSilencedWhitelist() called with: groupId = [" + groupId + "], callback = [" + callback + "]");
        BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        AIMPubGroupService service = AIMPubModule.GetModuleInstance(uid).getGroupService();

        AIMPubGroupUpdateSilencedWhiteList whiteList = new AIMPubGroupUpdateSilencedWhiteList();
        whiteList.appCid = groupId;
        whiteList.members = new ArrayList<>();
        for (MemberParam p : member) {
            AIMPubGroupUserInfo info = new AIMPubGroupUserInfo();
            info.uid = p.appUid;
            info.nickName = p.nick;
            whiteList.members.add(info);
        }

        service.addSilencedWhitelist(whiteList, new AIMGroupUpdateListener() {
            @Override
            public void onSuccess() {
                callbackProxy.onSuccess();
            }

            @Override
            public void onFailure(DPSError dpsError) {
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    @Override
    public void setGroupMemberRole(String groupId, int role, String alterUid, BooleanCallback callback) {
        // Role changes go to the helper, not the AIM group service, and the caller's callback is
        // passed on unwrapped.
        gameGroupRemoteHelper.setGroupMemberRole(groupId, role, alterUid, callback);
    }

    @Override
    public void modifyGroupName(String groupId, String name, BooleanCallback callback) {
        // Renaming goes to the helper with the caller's callback, and no monitor event is
        // recorded.
        gameGroupRemoteHelper.modifyGroupName(groupId, name, callback);
    }

    @Override
    public void removeGroupInfoUpdateListener(SimpleGroupListener callback) {
        proxy.removeSimpleGroupListener(callback);
    }

    @Override
    public void onDestroy() {
        // Destroy does the same teardown as logout, so calling both is harmless as long as
        // removing an unregistered listener is.
        clear();
    }

    /**
     * Shared teardown for logout and destroy. It detaches the proxy from the same four hooks
     * onLogin used, then drops the app-level listeners.
     */
    private void clear() {
        AIMPubGroupService service = AIMPubModule.GetModuleInstance(uid).getGroupService();
        AIMPubConvService convService = AIMPubModule.GetModuleInstance(uid).getConvService();
        // The services may be null here, unlike at login, so each removal is guarded; the proxy's
        // own listeners are cleared in every case.
        if (service != null) {
            service.removeGroupChangeListener(proxy);
            service.removeGroupMemberChangeListener(proxy);
        }
        if (convService != null) {
            convService.removeConvChangeListener(proxy);
            convService.removeConvListListener(proxy);
        }
        proxy.clearAllSimpleGroupListener();
    }

    /**
     * Uploads the new icon, turns the resulting mediaId into an authorised URL for the
     * group-avatar scene, then asks the helper to set the icon. The caller receives the authorised
     * URL, not the mediaId, once the helper succeeds.
     */
    @Override
    public void modifyGroupIcon(final String groupId, final String localPath, final String url, final RequestCallback<String> callback) {
        GroupMonitor.modifyGroupIcon(groupId, url);
        AIMUploadFileParam param = new AIMUploadFileParam();
        param.path = localPath;
        // As in createGroup, the url argument is placed in mimeType.
        param.mimeType = url;
        final RequestCallbackProxy callbackProxy = new RequestCallbackProxy(MainLooperHandler.instance(), callback);
        final AIMMediaService aimMediaService = AIMPubModule.GetModuleInstance(uid).getMediaService();
        aimMediaService.uploadFile(param, new AIMUploadFileListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long sent, long total) {
                // Same percentage arithmetic as createGroup, computed in long before the cast to
                // int.
                int due = (int) ((sent * 100) / total);
                callbackProxy.onProgress(due);
            }

            @Override
            public void onCreate(String fileId) {
            }

            @Override
            public void onSuccess(String mediaId) {
                AIMMediaAuthInfo info = new AIMMediaAuthInfo();
                // The MAC_GROUP_AVATOR scene with an empty AIMGroupAvatorMediaAuthInfo decides
                // what kind of authorised URL transferMediaIdToAuthUrl returns.
                info.scene = AIMMediaAuthScene.MAC_GROUP_AVATOR;
                info.groupAvatorAuth = new AIMGroupAvatorMediaAuthInfo();
                // The URL is computed before the helper call so the success callback can return it
                // without another lookup.
                final String authUrl = aimMediaService.transferMediaIdToAuthUrl(mediaId, info);

                gameGroupRemoteHelper.modifyIcon(groupId, mediaId, new BooleanCallback() {
                    @Override
                    public void onError(int code, String message, Object... extra) {
                        PassMonitor.modifyGroupIconFail(code, message);
                        IMLog.e(TAG, "code = " + code + ", errorMsg = " + message);
                        callbackProxy.onError(code, message);
                    }

                    @Override
                    public void onSuccess() {
                        // The helper only confirms success, so the URL computed above is what the
                        // caller sees as the result.
                        callbackProxy.onData(authUrl);
                    }
                });
            }

            @Override
            public void onFailure(DPSError dpsError) {
                // Upload failures are logged and passed on but are not reported to PassMonitor,
                // unlike failures of the helper step.
                IMLog.e(TAG, "dpsError = " + dpsError);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    @Override
    public void modifyGroupMemberAlias(String groupId, String nick, BooleanCallback callback) {
        // Records the action, then sets the current user's alias in the group through the helper's
        // modifyGroupAlias.
        GroupMonitor.modifyGroupMemberAlias(groupId, nick);
        gameGroupRemoteHelper.modifyGroupAlias(groupId, nick, callback);
    }

    @Override
    public void removeGroupMembers(String groupId, List<MemberParam> appUids, final BooleanCallback callback) {
        GroupMonitor.removeGroupMembers(groupId, appUids);
        AIMPubGroupKick kick = new AIMPubGroupKick();
        // Concatenating with an empty string turns a null groupId into the text "null" instead of
        // passing null on.
        kick.appCid = groupId + "";
        kick.users = new ArrayList<>();
        for (MemberParam appUid : appUids) {
            // Unlike addGroupMembers, no extension map is sent; only uid and nick identify each
            // member to remove.
            AIMPubGroupUserInfo info = new AIMPubGroupUserInfo(appUid.appUid, appUid.nick, null);
            kick.users.add(info);
        }
        final BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        AIMPubModule.GetModuleInstance(uid).getGroupService().removeMembers(kick, new AIMGroupUpdateListener() {
            @Override
            public void onSuccess() {
                callbackProxy.onSuccess();
            }

            @Override
            public void onFailure(DPSError dpsError) {
                // The appUids are collected only on failure so the monitor report lists who could
                // not be removed.
                List<String> userIds = new ArrayList<>();
                for (MemberParam appUid : appUids) {
                    userIds.add(appUid.appUid);
                }
                PassMonitor.removeGroupMembersFail(groupId, userIds, dpsError.code, dpsError.developerMessage);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    @Override
    public void removeGroupExtensions(String groupId, List<String> extKeys, BooleanCallback callback) {
        // Removing extension keys is left entirely to the helper, with no monitor event and the
        // caller's callback unwrapped.
        gameGroupRemoteHelper.removeGroupExtensions(groupId, extKeys, callback);
    }
}
