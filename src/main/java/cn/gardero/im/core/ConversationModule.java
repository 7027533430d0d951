/*
 * Each request wraps the caller's callback in a proxy bound to the main looper handler and opens a
 * PassMonitor ticket. It then calls the uid's conversation service, and the SDK listener closes
 * that ticket before passing on the result or the error's code and reason. The service is looked
 * up through convService() on every call rather than held. Caller listeners are wrapped in proxies
 * kept in two maps, so removal and clear() detach the same objects that were registered. onDestroy
 * and onLogout both run clear(), and onCreate only reports to ConversationMonitor.
 */
package cn.gardero.im.core;

import android.text.TextUtils;

import cn.gardero.im.common.MainLooperHandler;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.module.ModuleLifecycle;
import cn.gardero.im.common.strategy.SourceStrategy;
import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.callback.proxy.BooleanCallbackProxy;
import cn.gardero.im.core.callback.proxy.DataCallbackProxy;
import cn.gardero.im.core.convert.DingConversationConverter;
import cn.gardero.im.core.entity.ConversationInfo;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.export.api.IConversationModule;
import cn.gardero.im.core.export.constants.ConversationConstants;
import cn.gardero.im.core.export.listener.OnConversationChangeListener;
import cn.gardero.im.core.export.listener.OnConversationEventListener;
import cn.gardero.im.core.message.GameMessageRemoteHelper;
import cn.gardero.im.core.monitor.ConversationMonitor;
import cn.gardero.im.core.monitor.PassMonitor;
import cn.gardero.im.core.proxy.OnConversationChangeListenerProxy;
import cn.gardero.im.core.proxy.OnConversationEventListenerProxy;
import cn.gardero.im.sdk.export.IMSdk;

import com.alibaba.dingpaas.aim.AIMConvServiceCompleteListener;
import com.alibaba.dingpaas.aim.AIMConvSetTopListener;
import com.alibaba.dingpaas.aim.AIMErrClientCode;
import com.alibaba.dingpaas.aim.AIMPubConvCreateSingleConvListener;
import com.alibaba.dingpaas.aim.AIMPubConvCreateSingleConvParam;
import com.alibaba.dingpaas.aim.AIMPubConvGetConvListener;
import com.alibaba.dingpaas.aim.AIMPubConvService;
import com.alibaba.dingpaas.aim.AIMPubConversation;
import com.alibaba.dingpaas.aim.AIMPubGroupService;
import com.alibaba.dingpaas.aim.AIMPubModule;
import com.alibaba.dingpaas.base.DPSErrDomain;
import com.alibaba.dingpaas.base.DPSError;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Conversation operations for one uid, built on that uid's SDK conversation service. Results are
 * delivered on the main looper, and each request is reported to both monitors like MessageModule
 * does. Local data lives in the conversation's local extension: the caller's map as JSON under
 * bizKey, the draft time under draftTime, the unread markers under lastUnreadMsg.
 */
public class ConversationModule implements IConversationModule, ModuleLifecycle {

    public static final String TAG = "ConversationModule";

    /**
     * listAllConversation reads at most this many conversations, pinned ones first and then the
     * most recently changed.
     */
    public static final int MAX_CONVERSATION_COUNT = 1000;

    /**
     * Every SDK module lookup, conversion and proxy in this class is keyed by this uid, which is
     * fixed at construction.
     */
    public final String uid;
    /**
     * The same instance is handed to every change proxy and is cleared per conversation by
     * clearUnreadCount, so both work on one set of unread state.
     */
    public final UnReadMsgManager unReadMsgManager;
    /**
     * Joining and quitting watched conversations is delegated to this helper.
     */
    public final GameMessageRemoteHelper gameMessageRemoteHelper;

    /**
     * Link each caller listener to the proxy registered with the SDK, so removal finds that proxy.
     */
    public final ConcurrentHashMap<OnConversationChangeListener, OnConversationChangeListenerProxy> changeProxyMap = new ConcurrentHashMap<>();
    /**
     * Plays the same role for event listeners, and clear() empties both maps together.
     */
    public final ConcurrentHashMap<OnConversationEventListener, OnConversationEventListenerProxy> eventProxyMap = new ConcurrentHashMap<>();

    public ConversationModule(String uid) {
        this.uid = uid;
        this.unReadMsgManager = new UnReadMsgManager(uid);
        // The helper takes the uid's service manager as IMSdk holds it when this module is built.
        this.gameMessageRemoteHelper = new GameMessageRemoteHelper(IMSdk.getInstance().getServiceManager(uid));
    }

    private AIMPubConvService convService() {
        // Fetched fresh on every call. enterConversation, leaveConversation and the listener
        // methods do nothing when it is null.
        return AIMPubModule.GetModuleInstance(uid).getConvService();
    }

    @Override
    public void enterConversation(ConversationIdentity identity) {
        AIMPubConvService convService = convService();
        if (convService != null && identity != null) {
            // Marks this conversation, by its target id, as the service's active one. A null
            // identity leaves the active cid unchanged.
            convService.setActiveCid(identity.getTargetId());
        }
    }

    @Override
    public void leaveConversation(ConversationIdentity identity) {
        AIMPubConvService convService = convService();
        if (convService != null) {
            // The empty cid clears the active conversation. identity is not read, so this clears
            // whichever conversation is currently active.
            convService.setActiveCid("");
        }
    }

    /**
     * LOCAL reads the local store and any other strategy asks the service. A conversation that is
     * not found is delivered as null, not as an error.
     */
    @Override
    public void listConversationByTarget(final ConversationIdentity conversationIdentity, SourceStrategy strategy, IDataCallback<ConversationInfo> callback) {
        // The ticket ties this start to the success or failure report in the listener below.
        final long ticket = PassMonitor.loadCvsStart(conversationIdentity);
        final DataCallbackProxy<ConversationInfo> callbackProxy = new DataCallbackProxy<>(MainLooperHandler.instance(), callback);
        ArrayList<String> cids = new ArrayList<>();
        // The service takes a list of cids, so the single target id goes into a one-element list.
        cids.add(conversationIdentity.getTargetId());
        AIMPubConvGetConvListener listener = new AIMPubConvGetConvListener() {
            @Override
            public void onSuccess(ArrayList<AIMPubConversation> conversations) {
                PassMonitor.loadCvsSuccess(ticket, conversationIdentity);
                // Only the first conversation returned is converted, and any others are ignored.
                callbackProxy.onData(conversations == null || conversations.isEmpty() ? null
                        : DingConversationConverter.convert(uid, conversations.get(0)));
            }

            @Override
            public void onFailure(DPSError dpsError) {
                PassMonitor.loadCvsFail(ticket, conversationIdentity, dpsError);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        };
        // Calling equals on the constant lets a null strategy through. Null, like every other
        // non-LOCAL value, sends the request to the service instead of the local store.
        if (SourceStrategy.LOCAL.equals(strategy)) {
            convService().getLocalConversations(cids, listener);
        } else {
            convService().getConversations(cids, listener);
        }
    }

    /**
     * The single chat with userIds (one user id); null when there is none yet.
     */
    @Override
    public void getSingleConversationsWithUserIds(String userIds, IDataCallback<ConversationInfo> callback) {
        // Unlike the other requests, this one opens no monitor ticket; only the callback proxy is
        // set up.
        final DataCallbackProxy<ConversationInfo> callbackProxy = new DataCallbackProxy<>(MainLooperHandler.instance(), callback);
        ArrayList<String> uids = new ArrayList<>();
        uids.add(userIds);
        convService().getSingleConversationsWithUserIds(uids, new AIMPubConvGetConvListener() {
            @Override
            public void onSuccess(ArrayList<AIMPubConversation> conversations) {
                callbackProxy.onData(conversations == null || conversations.isEmpty() ? null
                        : DingConversationConverter.convert(uid, conversations.get(0)));
            }

            @Override
            public void onFailure(DPSError dpsError) {
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    @Override
    public void createSingleConversation(final String userId, IDataCallback<ConversationInfo> callback) {
        // Counted once in ConversationMonitor, then timed through the PassMonitor ticket.
        ConversationMonitor.createSingleConversation(userId);
        final long ticket = PassMonitor.createSingleConversationStart(userId);
        final DataCallbackProxy<ConversationInfo> callbackProxy = new DataCallbackProxy<>(MainLooperHandler.instance(), callback);
        AIMPubConvCreateSingleConvParam param = new AIMPubConvCreateSingleConvParam();
        param.uids = new ArrayList<>();
        param.uids.add(uid);
        // Both members go into uids with the own uid first: for uid "a" and userId "b" the list is
        // ["a", "b"].
        param.uids.add(userId);
        param.ext = new HashMap<>();
        // ext and ctx are sent as empty maps, not null.
        param.ctx = new HashMap<>();
        convService().createSingleConversation(param, new AIMPubConvCreateSingleConvListener() {
            @Override
            public void onSuccess(AIMPubConversation conversation) {
                PassMonitor.createSingleConversationSuccess(ticket, userId);
                callbackProxy.onData(DingConversationConverter.convert(uid, conversation));
            }

            @Override
            public void onFailure(DPSError dpsError) {
                // Logged at debug level, so it shows only while the IMLog level is at most debug
                // (2).
                IMLog.d(TAG, "createSingleConversation fail dpsError = " + dpsError);
                PassMonitor.createSingleConversationFail(ticket, userId, dpsError);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    @Override
    public void listAllConversation(SourceStrategy strategy, IDataCallback<List<ConversationInfo>> callback) {
        // strategy is not read here, so the list always comes from the local store as one page
        // from offset 0. Two handles open: index for ConversationMonitor and ticket for
        // PassMonitor, and each is closed by its own report below.
        final long index = ConversationMonitor.cvsListFetchStart();
        final long ticket = PassMonitor.listAllCvsStart();
        final DataCallbackProxy<List<ConversationInfo>> callbackProxy = new DataCallbackProxy<>(MainLooperHandler.instance(), callback);
        // The service takes the offset first and the page size second.
        convService().listLocalConversationsWithOffset(0, MAX_CONVERSATION_COUNT, new AIMPubConvGetConvListener() {
            @Override
            public void onSuccess(ArrayList<AIMPubConversation> conversations) {
                // A null result becomes an empty list, so the caller gets an empty list and both
                // monitors record size 0.
                List<ConversationInfo> list = conversations == null ? new ArrayList<ConversationInfo>()
                        : DingConversationConverter.convert(uid, conversations);
                // Sizes are taken after conversion, so both monitors record the count the caller
                // receives.
                ConversationMonitor.cvsListFetchSuccess(index, list.size());
                PassMonitor.listAllCvsSuccess(ticket, list.size());
                callbackProxy.onData(list);
            }

            @Override
            public void onFailure(DPSError dpsError) {
                // ConversationMonitor records the developer message, while the caller gets the
                // reason.
                ConversationMonitor.cvsListFetchFail(index, dpsError.code, dpsError.developerMessage);
                PassMonitor.listAllCvsFail(ticket, dpsError);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    /**
     * Hides the conversation: it leaves the list until a new message arrives in it.
     */
    @Override
    public void deleteConversation(final ConversationIdentity conversationIdentity, BooleanCallback callback) {
        // Counted in ConversationMonitor as well as timed through PassMonitor.
        ConversationMonitor.deleteConversation(conversationIdentity);
        final long ticket = PassMonitor.deleteConversationStart(conversationIdentity);
        final BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        convService().hide(conversationIdentity.getTargetId(), new AIMConvServiceCompleteListener() {
            @Override
            public void onSuccess() {
                PassMonitor.deleteConversationSuccess(ticket, conversationIdentity);
                callbackProxy.onSuccess();
            }

            @Override
            public void onFailure(DPSError dpsError) {
                PassMonitor.deleteConversationFail(ticket, conversationIdentity, dpsError);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    /**
     * Removes the conversation's messages and keeps the conversation.
     */
    @Override
    public void clearMessages(final ConversationIdentity identity, BooleanCallback callback) {
        final long ticket = PassMonitor.clearMessagesStart(identity);
        final BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        convService().clear(identity.getTargetId(), new AIMConvServiceCompleteListener() {
            @Override
            public void onSuccess() {
                PassMonitor.clearMessagesSuccess(ticket, identity);
                callbackProxy.onSuccess();
            }

            @Override
            public void onFailure(DPSError dpsError) {
                PassMonitor.clearMessagesFail(ticket, identity, dpsError);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    /**
     * Removes the conversation and its messages from the local store.
     */
    @Override
    public void clearConversationAndMessages(final ConversationIdentity identity, BooleanCallback callback) {
        final long ticket = PassMonitor.clearCvsAndMessagesStart(identity);
        final BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        convService().removeLocalConversation(identity.getTargetId(), new AIMConvServiceCompleteListener() {
            @Override
            public void onSuccess() {
                PassMonitor.clearCvsAndMessagesSuccess(ticket, identity);
                callbackProxy.onSuccess();
            }

            @Override
            public void onFailure(DPSError dpsError) {
                PassMonitor.clearCvsAndMessagesFail(ticket, identity, dpsError);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    @Override
    public void clearUnreadCount(final ConversationIdentity conversationIdentity, BooleanCallback callback) {
        final long ticket = PassMonitor.clearUnreadCountStart(conversationIdentity);
        final BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        convService().clearRedPoint(conversationIdentity.getTargetId(), null, new AIMConvServiceCompleteListener() {
            @Override
            public void onSuccess() {
                // Local unread markers are dropped only after the service has cleared its red
                // point, so a failed call leaves UnReadMsgManager untouched.
                unReadMsgManager.clearUnreadMsg(conversationIdentity.getTargetId());
                PassMonitor.clearUnreadCountSuccess(ticket, conversationIdentity);
                callbackProxy.onSuccess();
            }

            @Override
            public void onFailure(DPSError dpsError) {
                PassMonitor.clearUnreadCountFail(ticket, conversationIdentity, dpsError);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    /**
     * Stores the draft text and, in the local extension, the time it was saved; an empty content
     * clears the draft.
     */
    @Override
    public void saveDraft(final ConversationIdentity identity, final String content, BooleanCallback callback) {
        ConversationMonitor.saveDraft();
        final long ticket = PassMonitor.saveDraftStart(identity);
        final BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        // Held in a local so that the nested extension update goes to the same service instance as
        // the draft update.
        final AIMPubConvService convService = convService();
        final String cid = identity.getTargetId();
        // A null content is sent as the empty string, so null clears the draft just as empty
        // content does.
        convService.updateDraftMessage(cid, content == null ? "" : content, new AIMConvServiceCompleteListener() {
            @Override
            public void onSuccess() {
                HashMap<String, String> values = new HashMap<>();
                // DRAFT_TIME holds the save time in epoch milliseconds, or the empty string when
                // content is null or empty, so the time is cleared together with the draft.
                values.put(ConversationConstants.LocalDataKey.DRAFT_TIME,
                        TextUtils.isEmpty(content) ? "" : String.valueOf(System.currentTimeMillis()));
                // Success reaches the caller only after both writes. If this second write fails,
                // the draft text stays stored while the caller receives the error.
                convService.updateLocalExtensionByKeys(cid, values, new AIMConvServiceCompleteListener() {
                    @Override
                    public void onSuccess() {
                        PassMonitor.saveDraftSuccess(ticket, identity);
                        callbackProxy.onSuccess();
                    }

                    @Override
                    public void onFailure(DPSError dpsError) {
                        PassMonitor.saveDraftFail(ticket, identity, dpsError);
                        callbackProxy.onError(dpsError.code, dpsError.reason);
                    }
                });
            }

            @Override
            public void onFailure(DPSError dpsError) {
                // When the draft write fails, the time update never runs.
                PassMonitor.saveDraftFail(ticket, identity, dpsError);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    /**
     * Position TOP pins the conversation, any other value unpins it.
     */
    @Override
    public void modifyConversationPosition(final ConversationIdentity conversationIdentity, int position, BooleanCallback callback) {
        ConversationMonitor.modifyConversationPosition(conversationIdentity, position);
        final long ticket = PassMonitor.modifyConversationPositionStart(conversationIdentity);
        final BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        // TOP gives true and pins the conversation. Any other int, such as 0 when TOP is another
        // value, gives false and unpins it.
        convService().setTop(conversationIdentity.getTargetId(), position == ConversationConstants.Position.TOP, new AIMConvSetTopListener() {
            @Override
            public void onSuccess(long topRank) {
                PassMonitor.modifyConversationPositionSuccess(ticket, conversationIdentity);
                callbackProxy.onSuccess();
            }

            @Override
            public void onFailure(DPSError dpsError) {
                PassMonitor.modifyConversationPositionFail(ticket, conversationIdentity, dpsError);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    /**
     * UNREMIND mutes the conversation's notifications, any other value turns them back on.
     */
    @Override
    public void modifyConversationRemindType(final ConversationIdentity conversationIdentity, int remindType, BooleanCallback callback) {
        ConversationMonitor.modifyConversationRemindType(conversationIdentity, remindType);
        final long ticket = PassMonitor.modifyConversationRemindTypeStart(conversationIdentity);
        final BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        // UNREMIND gives true and mutes the conversation. Every other remind type gives false.
        convService().mute(conversationIdentity.getTargetId(), remindType == ConversationConstants.RemindType.UNREMIND, new AIMConvServiceCompleteListener() {
            @Override
            public void onSuccess() {
                PassMonitor.modifyConversationRemindTypeSuccess(ticket, conversationIdentity);
                callbackProxy.onSuccess();
            }

            @Override
            public void onFailure(DPSError dpsError) {
                PassMonitor.modifyConversationRemindTypeFail(ticket, conversationIdentity, dpsError);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    /**
     * Merges extensions into the conversation's stored local data (a null value removes its key)
     * and delivers the merged map.
     */
    @Override
    public void modifyConversationLocalData(final ConversationIdentity identity, final Map<String, Object> extensions, IDataCallback<Map<String, Object>> callback) {
        final long ticket = PassMonitor.modifyCvsLocalDataStart(identity);
        final DataCallbackProxy<Map<String, Object>> callbackProxy = new DataCallbackProxy<>(MainLooperHandler.instance(), callback);
        final AIMPubConvService convService = convService();
        final String cid = identity.getTargetId();
        ArrayList<String> cids = new ArrayList<>();
        cids.add(cid);
        // This is read-modify-write: the stored map is read from the local conversation first,
        // then merged and written back whole.
        convService.getLocalConversations(cids, new AIMPubConvGetConvListener() {
            @Override
            public void onSuccess(ArrayList<AIMPubConversation> conversations) {
                if (conversations == null || conversations.isEmpty()) {
                    String reason = "conversation not found: " + cid;
                    // An empty result becomes a client-domain DPSError with the IM_CONV_IS_NULL
                    // code. It is routed through this listener's own onFailure, so the ticket and
                    // callback close the same way as for a service failure.
                    onFailure(new DPSError(DPSErrDomain.DPS_ERR_DOMAIN_CLIENT, AIMErrClientCode.IM_CONV_IS_NULL.getValue(), reason, reason));
                    return;
                }
                AIMPubConversation conversation = conversations.get(0);
                JSONObject localData = null;
                // A null local extension or a missing BIZ_KET entry leaves stored null, and the
                // merge then starts from an empty object.
                String stored = conversation.localExtension == null ? null
                        : conversation.localExtension.get(ConversationConstants.LocalDataKey.BIZ_KET);
                if (!TextUtils.isEmpty(stored)) {
                    localData = JSON.parseObject(stored);
                }
                // A parse that yields null also falls back to an empty object.
                final JSONObject merged = localData == null ? new JSONObject() : localData;
                if (extensions != null) {
                    for (Map.Entry<String, Object> entry : extensions.entrySet()) {
                        // Example: stored {"a":1,"b":2} with extensions {b: null, c: 3} gives
                        // {"a":1,"c":3}.
                        if (entry.getValue() == null) {
                            merged.remove(entry.getKey());
                        } else {
                            merged.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
                HashMap<String, String> values = new HashMap<>();
                // The whole merged object is written as one JSON string under BIZ_KET, replacing
                // the previous string.
                values.put(ConversationConstants.LocalDataKey.BIZ_KET, merged.toJSONString());
                convService.updateLocalExtensionByKeys(cid, values, new AIMConvServiceCompleteListener() {
                    @Override
                    public void onSuccess() {
                        PassMonitor.modifyCvsLocalDataSuccess(ticket, identity);
                        // The map delivered is the same object that was serialized, so it matches
                        // what was stored.
                        callbackProxy.onData(merged);
                    }

                    @Override
                    public void onFailure(DPSError dpsError) {
                        PassMonitor.modifyCvsLocalDataFail(ticket, identity, dpsError);
                        callbackProxy.onError(dpsError.code, dpsError.reason);
                    }
                });
            }

            @Override
            public void onFailure(DPSError dpsError) {
                PassMonitor.modifyCvsLocalDataFail(ticket, identity, dpsError);
                callbackProxy.onError(dpsError.code, dpsError.reason);
            }
        });
    }

    /**
     * One proxy takes list, change and group events; it is kept so removal finds it.
     */
    @Override
    public void addConversationChangeListener(OnConversationChangeListener listener) {
        AIMPubConvService convService = convService();
        // A repeated add of a listener already in the map does nothing, as do a null listener and
        // a missing service.
        if (convService == null || listener == null || changeProxyMap.containsKey(listener)) {
            return;
        }
        // The proxy receives the shared UnReadMsgManager along with the caller's listener.
        OnConversationChangeListenerProxy proxy = new OnConversationChangeListenerProxy(uid, unReadMsgManager, listener);
        // One proxy is registered as both list and change listener, and below as group listener,
        // so removal detaches it from all three.
        convService.addConvListListener(proxy);
        convService.addConvChangeListener(proxy);
        AIMPubGroupService groupService = AIMPubModule.GetModuleInstance(uid).getGroupService();
        if (groupService != null) {
            // The group listener is added only when the uid's group service exists.
            groupService.addGroupChangeListener(proxy);
        }
        // Stored after registration so that removal and clear() detach this exact proxy.
        changeProxyMap.put(listener, proxy);
    }

    @Override
    public void removeConversationChangeListener(OnConversationChangeListener listener) {
        // The entry leaves the map first, so a second removal of the same listener finds no proxy
        // and returns.
        OnConversationChangeListenerProxy proxy = listener == null ? null : changeProxyMap.remove(listener);
        AIMPubConvService convService = convService();
        if (proxy == null || convService == null) {
            return;
        }
        // The proxy's link to the caller is cut before the proxy is detached from the services.
        proxy.listener = null;
        convService.removeConvListListener(proxy);
        convService.removeConvChangeListener(proxy);
        AIMPubGroupService groupService = AIMPubModule.GetModuleInstance(uid).getGroupService();
        if (groupService != null) {
            groupService.removeGroupChangeListener(proxy);
        }
    }

    @Override
    public void addConversationEventListener(OnConversationEventListener listener) {
        AIMPubConvService convService = convService();
        if (convService == null || listener == null) {
            return;
        }
        // Event proxies listen to conversation changes only; no list or group listener is added
        // for them.
        OnConversationEventListenerProxy proxy = new OnConversationEventListenerProxy(uid, listener);
        convService.addConvChangeListener(proxy);
        eventProxyMap.put(listener, proxy);
    }

    @Override
    public void removeConversationEventListener(OnConversationEventListener listener) {
        OnConversationEventListenerProxy proxy = listener == null ? null : eventProxyMap.remove(listener);
        AIMPubConvService convService = convService();
        if (proxy != null && convService != null) {
            proxy.listener = null;
            convService.removeConvChangeListener(proxy);
        }
    }

    @Override
    public void joinWatchingConversation(ConversationIdentity conversationIdentity, BooleanCallback callback) {
        // Watching is handled entirely by the helper, and no monitor ticket or main-looper proxy
        // is added here.
        gameMessageRemoteHelper.joinWatchingConversation(conversationIdentity, callback);
    }

    @Override
    public void quitWatchingConversation(ConversationIdentity conversationIdentity, BooleanCallback callback) {
        gameMessageRemoteHelper.quitWatchingConversation(conversationIdentity, callback);
    }

    /**
     * Drops every listener this module registered for its uid.
     */
    private void clear() {
        AIMPubConvService convService = convService();
        if (convService != null) {
            // Each change proxy was registered as both list and change listener, so both
            // registrations are removed.
            for (OnConversationChangeListenerProxy proxy : changeProxyMap.values()) {
                proxy.listener = null;
                convService.removeConvListListener(proxy);
                convService.removeConvChangeListener(proxy);
            }
            for (OnConversationEventListenerProxy proxy : eventProxyMap.values()) {
                proxy.listener = null;
                convService.removeConvChangeListener(proxy);
            }
        }
        // The group service is looked up on its own, so group listeners are removed even when the
        // conversation service is null.
        AIMPubGroupService groupService = AIMPubModule.GetModuleInstance(uid).getGroupService();
        if (groupService != null) {
            for (OnConversationChangeListenerProxy proxy : changeProxyMap.values()) {
                groupService.removeGroupChangeListener(proxy);
            }
        }
        // Both maps are emptied in every case, so later remove calls for these listeners find
        // nothing.
        changeProxyMap.clear();
        eventProxyMap.clear();
    }

    @Override
    public void onCreate() {
        // Only reports module init; no listener or state is set up here.
        ConversationMonitor.cvsInit();
    }

    @Override
    public void onDestroy() {
        clear();
    }

    /**
     * Login does nothing, so listeners dropped by an earlier logout stay dropped until they are
     * added again.
     */
    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout() {
        // Logout drops every listener proxy exactly as destroy does.
        clear();
    }
}
