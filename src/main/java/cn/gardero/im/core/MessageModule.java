/*
 * Gives one user's message operations on top of the SDK message service, which each method fetches
 * fresh through AIMPubModule.GetModuleInstance(uid). Most operations follow one path: record a
 * start with MessageMonitor and PassMonitor, wrap the caller's callback in a proxy built with
 * MainLooperHandler.instance(), and convert MessageInfo into an SDK request with
 * PassMessageConverter. The SDK listener then reports success or failure to both monitors before
 * converting the reply and passing it to the proxy. Listener registration keeps two maps from
 * caller listener to SDK proxy, which onLogout and onDestroy empty through clear(). Recall, topic
 * detail, attribute switching and access bans go to GameMessageRemoteHelper instead of the SDK.
 */
package cn.gardero.im.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gardero.im.common.MainLooperHandler;
import cn.gardero.im.common.env.Env;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.module.ModuleLifecycle;
import cn.gardero.im.common.strategy.SourceStrategy;
import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.callback.RequestCallback;
import cn.gardero.im.core.callback.proxy.BooleanCallbackProxy;
import cn.gardero.im.core.callback.proxy.DataCallbackProxy;
import cn.gardero.im.core.callback.proxy.RequestCallbackProxy;
import cn.gardero.im.core.convert.DingConversationConverter;
import cn.gardero.im.core.convert.PassMessageConverter;
import cn.gardero.im.core.entity.MessageInfo;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.entity.message.forbidAccess.ForbidAccessResponse;
import cn.gardero.im.core.export.api.IMessageModule;
import cn.gardero.im.core.export.entity.TopicMessageDetailResult;
import cn.gardero.im.core.export.listener.OnMessageChangedListener;
import cn.gardero.im.core.export.listener.OnMessageEventListener;
import cn.gardero.im.core.message.GameMessageRemoteHelper;
import cn.gardero.im.core.monitor.MessageMonitor;
import cn.gardero.im.core.monitor.PassMonitor;
import cn.gardero.im.core.proxy.MessageListenerProxy;
import cn.gardero.im.core.proxy.OnMessageChangedListenerProxy;
import cn.gardero.im.core.util.CollectionsUtil;
import cn.gardero.im.sdk.export.IMSdk;

import com.alibaba.dingpaas.aim.AIMMsgDeleteLocalMsgListener;
import com.alibaba.dingpaas.aim.AIMMsgDeleteMsgListener;
import com.alibaba.dingpaas.aim.AIMMsgForwardMsgListener;
import com.alibaba.dingpaas.aim.AIMPubMessage;
import com.alibaba.dingpaas.aim.AIMPubModule;
import com.alibaba.dingpaas.aim.AIMPubMsgCombineForwardMsgListener;
import com.alibaba.dingpaas.aim.AIMPubMsgGetMsgListener;
import com.alibaba.dingpaas.aim.AIMPubMsgListLocalMsgsListener;
import com.alibaba.dingpaas.aim.AIMPubMsgListNextMsgsListener;
import com.alibaba.dingpaas.aim.AIMPubMsgListPreviousMsgsListener;
import com.alibaba.dingpaas.aim.AIMPubMsgReSendMessage;
import com.alibaba.dingpaas.aim.AIMPubMsgReSendMsgListener;
import com.alibaba.dingpaas.aim.AIMPubMsgSendForwardMessage;
import com.alibaba.dingpaas.aim.AIMPubMsgSendMessage;
import com.alibaba.dingpaas.aim.AIMPubMsgSendMsgListener;
import com.alibaba.dingpaas.aim.AIMPubMsgSendReplyMessage;
import com.alibaba.dingpaas.aim.AIMPubMsgService;
import com.alibaba.dingpaas.base.DPSError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class MessageModule implements IMessageModule, ModuleLifecycle {
    /**
     * User id for every SDK module lookup and every PassMessageConverter call. Methods never cache
     * the service, so each call uses whatever AIMPubModule returns for this uid at that moment.
     */
    public final String uid;
    public static final String TAG = "MessageModule";
    /**
     * Built once in the constructor from the service manager that IMSdk holds for this uid. It
     * serves recallMessage, loadTopicMessageDetail, switchMessageAttribute and
     * userGlobalForbidAccess.
     */
    public final GameMessageRemoteHelper gameMessageRemoteHelper;

    /**
     * Maps each caller listener to the proxy that is registered with the SDK, because the SDK only
     * knows the proxy and removal must hand back that same object. A second add of the same
     * listener creates a new proxy and overwrites the entry, so a later remove unregisters only
     * the newest proxy.
     */
    public final ConcurrentHashMap<OnMessageChangedListener, OnMessageChangedListenerProxy> proxyConcurrentHashMap = new ConcurrentHashMap<>();
    /**
     * Same role as the map above, for OnMessageEventListener and its MessageListenerProxy;
     * duplicates are overwritten in the same way.
     */
    public final ConcurrentHashMap<OnMessageEventListener, MessageListenerProxy> listenerProxyConcurrentHashMap = new ConcurrentHashMap<>();

    /**
     * No SDK listener is registered here; registration happens only through the add methods, after
     * the SDK module for uid can supply a message service.
     */
    public MessageModule(String uid) {
        this.uid = uid;
        gameMessageRemoteHelper = new GameMessageRemoteHelper(IMSdk.getInstance().getServiceManager(uid));
    }

    /**
     * The removeAll calls drop every message and change listener on this uid's service, including
     * any that were not added through this class. The maps are emptied even when the service is
     * null, so later remove calls find no proxy and make no SDK call.
     */
    private void clear() {
        AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
        if (msgService != null) {
            msgService.removeAllMsgChangeListener();
            msgService.removeAllMsgListener();
        }

        proxyConcurrentHashMap.clear();
        listenerProxyConcurrentHashMap.clear();
    }

    @Override
    public void addOnMessageChangedListener(OnMessageChangedListener listener) {
        // Looked up on every call; when it is null the proxy below is built but neither registered
        // nor stored, so a later remove for this listener does nothing.
        AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
        OnMessageChangedListenerProxy proxy = new OnMessageChangedListenerProxy(uid, listener);
        if (msgService != null) {
            // The same proxy is registered both as a message listener and as a change listener, so
            // removal must undo both registrations.
            msgService.addMsgListener(proxy);
            IMLog.d(TAG, "addMsgChangeListener" + proxy.hashCode());
            msgService.addMsgChangeListener(proxy);
            // Stored only after both SDK registrations, so the map holds only proxies the SDK was
            // given.
            proxyConcurrentHashMap.put(listener, proxy);
        }
    }

    @Override
    public void removeOnMessageChangedListener(OnMessageChangedListener listener) {
        AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
        // The entry is taken out of the map first; an unknown listener yields null and nothing
        // else happens. If the service is null at this point, the entry is still gone from the
        // map.
        OnMessageChangedListenerProxy proxy = proxyConcurrentHashMap.remove(listener);
        if (proxy != null && msgService != null) {
            msgService.removeMsgListener(proxy);
            IMLog.d(TAG, "removeMsgChangeListener" + proxy.hashCode());
            msgService.removeMsgChangeListener(proxy);
        }
    }

    @Override
    public void addMessageEventListener(@NonNull OnMessageEventListener listener) {
        // Mirrors addOnMessageChangedListener: a MessageListenerProxy goes to both SDK listener
        // lists and into its own map only when a service exists.
        AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
        MessageListenerProxy proxy = new MessageListenerProxy(uid, listener);

        if (msgService != null) {
            msgService.addMsgListener(proxy);
            msgService.addMsgChangeListener(proxy);
            listenerProxyConcurrentHashMap.put(listener, proxy);
        }
    }

    @Override
    public void removeMessageEventListener(@NonNull OnMessageEventListener listener) {
        AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
        // Same removal order as removeOnMessageChangedListener: map entry first, then both SDK
        // lists, and only when both proxy and service are non-null.
        MessageListenerProxy proxy = listenerProxyConcurrentHashMap.remove(listener);
        if (proxy != null && msgService != null) {
            msgService.removeMsgListener(proxy);
            msgService.removeMsgChangeListener(proxy);
        }
    }

    @Override
    public void markMessageToRead(ConversationIdentity conversationIdentity, ArrayList<String> messageIdList) {
        AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
        // The conversation is identified to the SDK by targetId, and messageIdList is handed on as
        // given.
        msgService.updateMessageToRead(conversationIdentity.targetId, messageIdList);
    }

    @Override
    public void sendMessage(ConversationIdentity conversationIdentity, MessageInfo messageInfo, RequestCallback<MessageInfo> requestCallback) {
        // Both monitors are started before the SDK call. Each returned long is captured by the
        // listener below so that the matching success or failure call can be paired with its
        // start.
        long ticket = MessageMonitor.sendMessage(conversationIdentity, messageInfo);
        long ticketPassM = PassMonitor.sendMessageStart(conversationIdentity, messageInfo);
        // Every result below goes to this proxy instead of straight to requestCallback.
        RequestCallbackProxy<MessageInfo> requestCallbackProxy = new RequestCallbackProxy<>(MainLooperHandler.instance(), requestCallback);
        AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
        // Builds the SDK send request from the caller's MessageInfo for this uid; the SDK never
        // receives the MessageInfo itself.
        AIMPubMsgSendMessage message = PassMessageConverter.convertSendMessage(uid, messageInfo);
        msgService.sendMessage(message, new AIMPubMsgSendMsgListener() {
            @Override
            public void onProgress(double progress) {
                // The SDK's double progress is multiplied by 100 and cast, which truncates toward
                // zero; for example, 0.456 becomes 45.6 and then 45, and 1.0 becomes 100.
                requestCallbackProxy.onProgress((int) (progress * 100));
            }

            @Override
            public void onSuccess(AIMPubMessage responseMessage) {
                IMLog.d(TAG, "消息发送成功");
                MessageMonitor.sendMessageSuccess(ticket, responseMessage);
                PassMonitor.sendMessageSuccess(ticketPassM, responseMessage);
                // Shadows the method parameter: the caller receives a MessageInfo converted from
                // the SDK's response message, not the object it passed in.
                MessageInfo messageInfo = PassMessageConverter.convertUnSafely(uid, responseMessage);
                requestCallbackProxy.onData(messageInfo);
            }

            @Override
            public void onFailure(DPSError dpsError) {
                IMLog.d(TAG, "消息发送失败 dpsError = " + dpsError);
                PassMonitor.sendMessageFail(ticketPassM, conversationIdentity, dpsError);
                MessageMonitor.sendMessageFail(ticket, conversationIdentity, dpsError);
                // The caller receives the SDK error code and developerMessage, while the monitors
                // above receive the whole DPSError.
                requestCallbackProxy.onError(dpsError.code, dpsError.developerMessage);
            }
        }, null);
    }

    @Override
    public void resendMessage(ConversationIdentity conversationIdentity, MessageInfo messageInfo, RequestCallback<MessageInfo> requestCallback) {
        // Both monitors are keyed by the message's local id, since a resend refers to a message
        // already stored locally.
        long ticket = MessageMonitor.resendMessage(conversationIdentity, messageInfo.getLocalId());
        long ticketPassM = PassMonitor.resendMessage(conversationIdentity, messageInfo.getLocalId());
        RequestCallbackProxy<MessageInfo> requestCallbackProxy = new RequestCallbackProxy<>(MainLooperHandler.instance(), requestCallback);
        AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
        // Only the conversation target id and the local id are sent, with no content, so the SDK
        // resends the stored message that local id names.
        AIMPubMsgReSendMessage localMessage = new AIMPubMsgReSendMessage(conversationIdentity.getTargetId(), messageInfo.getLocalId(), null);
        msgService.resendMessage(localMessage, new AIMPubMsgReSendMsgListener() {
            @Override
            public void onProgress(double progress) {
                requestCallbackProxy.onProgress((int) (progress * 100));
            }

            @Override
            public void onSuccess(AIMPubMessage responseMessage) {
                IMLog.d(TAG, "消息发送成功");
                PassMonitor.resendMessageSuccess(ticketPassM, responseMessage);
                MessageMonitor.resendMessageSuccess(ticket, responseMessage);
                MessageInfo messageInfo = PassMessageConverter.convertUnSafely(uid, responseMessage);
                requestCallbackProxy.onData(messageInfo);
            }

            @Override
            public void onFailure(DPSError dpsError) {
                IMLog.d(TAG, "消息发送失败 dpsError = " + dpsError);
                PassMonitor.resendMessageFail(ticketPassM, conversationIdentity, dpsError);
                MessageMonitor.sendMessageFail(ticket, conversationIdentity, dpsError);
                requestCallbackProxy.onError(dpsError.code, dpsError.developerMessage);
            }
        }, PassMessageConverter.createCallbackCtx(messageInfo));
    }

    @Override
    public void forwardMessage(ConversationIdentity forwardConversationIdentity, ConversationIdentity toConversationIdentity, ArrayList<String> messageIdList, BooleanCallback callback) {
        // The monitors record the source conversation, the destination conversation and the ids
        // being forwarded.
        long ticket = MessageMonitor.forwardMessage(forwardConversationIdentity, toConversationIdentity, messageIdList);
        long ticketPassM = PassMonitor.forwardMessageStart(forwardConversationIdentity, toConversationIdentity, messageIdList);
        BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
        // Fields are filled one by one: source cid, a two-entry callback context, receivers, mids
        // and destination cid.
        AIMPubMsgSendForwardMessage forwardMessage = new AIMPubMsgSendForwardMessage();
        forwardMessage.appCid = forwardConversationIdentity.targetId;
        forwardMessage.callbackCtx = new HashMap<String, String>();
        // Every forward request carries dataType set to "forwarding" and the current app id taken
        // from Env.
        forwardMessage.callbackCtx.put("dataType", "forwarding");
        forwardMessage.callbackCtx.put("appId", Env.getInstance().getAppId());
        forwardMessage.receivers = new ArrayList<>();
        // Only when chatType is 1 is the receivers list filled, with the current uid first and
        // then the other party parsed from the destination cid. For any other chat type the list
        // goes out empty.
        if (toConversationIdentity.getChatType() == 1) {
            forwardMessage.receivers.add(uid);
            String target = DingConversationConverter.parseTargetFromCid(uid, toConversationIdentity.targetId);
            forwardMessage.receivers.add(target);
        }
        // The caller's list object itself is assigned, not a copy.
        forwardMessage.mids = messageIdList;
        forwardMessage.toAppCid = toConversationIdentity.targetId;
        msgService.forwardMessage(forwardMessage, new AIMMsgForwardMsgListener() {
            @Override
            public void onSuccess() {
                IMLog.d(TAG, "消息发送成功");
                MessageMonitor.sendForwardMessageSuccess(ticket, forwardConversationIdentity, toConversationIdentity, messageIdList);
                PassMonitor.forwardMessageSuccess(ticketPassM, forwardConversationIdentity, toConversationIdentity, messageIdList);
                // A plain forward reports no message back, so the caller receives only onSuccess.
                callbackProxy.onSuccess();
            }

            @Override
            public void onFailure(DPSError dpsError) {
                IMLog.e(TAG, "消息发送失败 dpsError = " + dpsError);

                // Failures are recorded against the destination conversation, while success above
                // records both conversations.
                MessageMonitor.sendMessageFail(ticket, toConversationIdentity, dpsError);
                PassMonitor.forwardMessageFail(ticketPassM, toConversationIdentity, dpsError);
                callbackProxy.onError(dpsError.code, dpsError.developerMessage);
            }
        }, null);
    }

    @Override
    public void combineForwardMessage(ConversationIdentity forwardConversationIdentity, ConversationIdentity toConversationIdentity, ArrayList<String> messageIdList, BooleanCallback callback) {
        // Builds the same request as forwardMessage, but sends it through combineForwardMessage,
        // whose success returns one AIMPubMessage.
        long ticket = MessageMonitor.combineForwardMessageStart(forwardConversationIdentity, toConversationIdentity, messageIdList);
        long ticketPassM = PassMonitor.combineForwardMessageStart(forwardConversationIdentity, toConversationIdentity, messageIdList);
        BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), callback);
        AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
        AIMPubMsgSendForwardMessage forwardMessage = new AIMPubMsgSendForwardMessage();
        forwardMessage.appCid = forwardConversationIdentity.targetId;
        forwardMessage.callbackCtx = new HashMap<String, String>();
        forwardMessage.callbackCtx.put("dataType", "forwarding");
        forwardMessage.callbackCtx.put("appId", Env.getInstance().getAppId());
        forwardMessage.receivers = new ArrayList<>();
        // Same receivers rule as in forwardMessage: uid and the parsed target only when chatType
        // is 1.
        if (toConversationIdentity.getChatType() == 1) {
            forwardMessage.receivers.add(uid);
            String target = DingConversationConverter.parseTargetFromCid(uid, toConversationIdentity.targetId);
            forwardMessage.receivers.add(target);
        }
        forwardMessage.mids = messageIdList;
        forwardMessage.toAppCid = toConversationIdentity.targetId;
        msgService.combineForwardMessage(forwardMessage, new AIMPubMsgCombineForwardMsgListener() {
            @Override
            public void onSuccess(AIMPubMessage responseMessage) {
                IMLog.d(TAG, "消息发送成功");
                MessageMonitor.combineMessageSuccess(ticket, forwardConversationIdentity, toConversationIdentity, messageIdList, responseMessage);
                PassMonitor.combineForwardMessageSuccess(ticketPassM, forwardConversationIdentity, toConversationIdentity, messageIdList, responseMessage);
                PassMessageConverter.convertUnSafely(uid, responseMessage);
                // The caller is told only that the call succeeded; no message reaches it through
                // this callback.
                callbackProxy.onSuccess();
            }

            @Override
            public void onFailure(DPSError dpsError) {
                IMLog.d(TAG, "消息发送失败 dpsError = " + dpsError);

                // As in forwardMessage, the failure is recorded against the destination
                // conversation.
                MessageMonitor.sendMessageFail(ticket, toConversationIdentity, dpsError);
                PassMonitor.combineForwardMessageFail(ticketPassM, toConversationIdentity, dpsError);
                callbackProxy.onError(dpsError.code, dpsError.developerMessage);
            }
        }, null);
    }

    @Override
    public void replyMessage(ConversationIdentity conversationIdentity, MessageInfo messageInfo, String referenceMid, RequestCallback<MessageInfo> requestCallback) {
        // Both monitors also record referenceMid, the id of the message being replied to.
        long ticket = MessageMonitor.replyMessage(conversationIdentity, messageInfo, referenceMid);
        long ticketPassM = PassMonitor.replyMessage(conversationIdentity, messageInfo, referenceMid);
        RequestCallbackProxy<MessageInfo> requestCallbackProxy = new RequestCallbackProxy<>(MainLooperHandler.instance(), requestCallback);
        AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
        // Converts exactly as for a normal send, then copies the fields into a reply request; the
        // send request's content becomes replyContent.
        AIMPubMsgSendMessage message = PassMessageConverter.convertSendMessage(uid, messageInfo);
        AIMPubMsgSendReplyMessage replyMessage = new AIMPubMsgSendReplyMessage();
        replyMessage.appCid = message.appCid;
        replyMessage.callbackCtx = message.callbackCtx;
        replyMessage.replyContent = message.content;
        replyMessage.extension = message.extension;
        replyMessage.localExtension = message.localExtension;
        replyMessage.receivers = message.receivers;
        // The only field not taken from the converted message; it links the reply to the message
        // it answers.
        replyMessage.referenceMid = referenceMid;
        msgService.replyMessage(replyMessage, new AIMPubMsgReSendMsgListener() {
            @Override
            public void onProgress(double progress) {
                // Same progress scaling as sendMessage: fraction times 100, truncated.
                requestCallbackProxy.onProgress((int) (progress * 100));
            }

            @Override
            public void onSuccess(AIMPubMessage responseMessage) {
                IMLog.d(TAG, "消息发送成功");
                MessageMonitor.replyMessageSuccess(ticket, responseMessage, referenceMid);
                PassMonitor.replyMessageSuccess(ticketPassM, responseMessage, referenceMid);
                // As with send, the caller gets the converted server message, not the MessageInfo
                // it passed in.
                MessageInfo messageInfo = PassMessageConverter.convertUnSafely(uid, responseMessage);
                requestCallbackProxy.onData(messageInfo);
            }

            @Override
            public void onFailure(DPSError dpsError) {
                IMLog.d(TAG, "消息发送失败 dpsError = " + dpsError);
                // The MessageMonitor failure uses the same method as a failed send, while
                // PassMonitor has its own reply-failure method.
                MessageMonitor.sendMessageFail(ticket, conversationIdentity, dpsError);

                PassMonitor.replyMessageFail(ticketPassM, conversationIdentity, dpsError);
                requestCallbackProxy.onError(dpsError.code, dpsError.developerMessage);
            }
        }, null);
    }

    @Override
    public void deleteMessages(ConversationIdentity conversationIdentity, SourceStrategy sourceStrategy, List<MessageInfo> messageInfoList, BooleanCallback deleteMessageRequestCallback) {
        // The start is recorded with both monitors. Only PassMonitor's returned long is kept, so
        // MessageMonitor receives no success or failure call for deletes.
        MessageMonitor.deleteMessages(conversationIdentity, messageInfoList);
        long ticketPassM = PassMonitor.deleteMessagesStart(conversationIdentity, messageInfoList);

        BooleanCallbackProxy callbackProxy = new BooleanCallbackProxy(MainLooperHandler.instance(), deleteMessageRequestCallback);
        AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
        // LOCAL deletes by each message's local id from the local store. Any other strategy,
        // including null, deletes by server message id through deleteMessage.
        if (SourceStrategy.LOCAL.equals(sourceStrategy)) {
            ArrayList<String> messageIds = new ArrayList<>();
            // A null list is tolerated in this branch, and the SDK is then called with an empty id
            // list.
            if (messageInfoList != null) {
                for (MessageInfo messageInfo : messageInfoList) {
                    // Messages with a null or empty local id are skipped rather than sent as blank
                    // ids; for example, three messages where one has no local id give two ids.
                    if (!TextUtils.isEmpty(messageInfo.getLocalId())) {
                        messageIds.add(messageInfo.getLocalId());
                    }
                }
            }
            msgService.deleteLocalMessage(conversationIdentity.getTargetId(), messageIds, new AIMMsgDeleteLocalMsgListener() {
                @Override
                public void onSuccess() {
                    IMLog.d(TAG, "delete msg success");
                    PassMonitor.deleteMessagesSuccess(ticketPassM, conversationIdentity, messageInfoList);
                    callbackProxy.onSuccess();
                }

                @Override
                public void onFailure(DPSError dpsError) {
                    IMLog.d(TAG, "delete msg dpsError = " + dpsError);
                    PassMonitor.deleteMessagesFail(ticketPassM, conversationIdentity, messageInfoList, dpsError.code, dpsError.developerMessage);
                    // The caller receives dpsError.reason, while the monitor receives
                    // developerMessage; the send paths above give the caller developerMessage.
                    callbackProxy.onError(dpsError.code, dpsError.reason);
                }
            });

        } else {
            ArrayList<String> messageIds = new ArrayList<>();
            // This branch iterates messageInfoList without a null check and keeps only non-empty
            // server message ids.
            for (MessageInfo messageInfo : messageInfoList) {
                if (!TextUtils.isEmpty(messageInfo.getMessageId())) {
                    messageIds.add(messageInfo.getMessageId());
                }
            }
            msgService.deleteMessage(conversationIdentity.getTargetId(), messageIds, new AIMMsgDeleteMsgListener() {
                @Override
                public void onSuccess() {
                    PassMonitor.deleteMessagesSuccess(ticketPassM, conversationIdentity, messageInfoList);
                    IMLog.d(TAG, "delete msg success");
                    callbackProxy.onSuccess();
                }

                @Override
                public void onFailure(DPSError dpsError) {
                    IMLog.d(TAG, "delete msg dpsError = " + dpsError);
                    PassMonitor.deleteMessagesFail(ticketPassM, conversationIdentity, messageInfoList, dpsError.code, dpsError.developerMessage);
                    // The caller receives reason here as well, matching the local branch.
                    callbackProxy.onError(dpsError.code, dpsError.reason);
                }
            });
        }
    }

    @Override
    public void listMessageByTarget(ConversationIdentity conversationIdentity, int rollType, long referenceBatchId, int count, SourceStrategy sourceStrategy, IDataCallback<List<MessageInfo>> getMessageRequestCallback) {
        // Only REMOTE goes to the server. LOCAL, any other value and null all read the local
        // store, because REMOTE.equals(null) is false.
        if (SourceStrategy.REMOTE.equals(sourceStrategy)) {
            fetchFromRemote(conversationIdentity, rollType, referenceBatchId, count, getMessageRequestCallback);
        } else {
            fetchFromLocal(conversationIdentity, rollType, referenceBatchId, count, getMessageRequestCallback);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onLogin() {

    }

    @Override
    public void onLogout() {
        // Logout drops every SDK listener and both maps, so callers must add their listeners again
        // after the next login.
        clear();
    }

    @Override
    public void onDestroy() {
        // Same cleanup as logout; onCreate and onLogin above do nothing, so registration depends
        // entirely on callers.
        clear();
    }

    /**
     * Reads one page from the local store. A rollType of 1 lists messages before referenceBatchId,
     * and any other value lists messages after it, with count as the page size.
     */
    private void fetchFromLocal(ConversationIdentity conversationIdentity, int rollType, long referenceBatchId, int count, IDataCallback<List<MessageInfo>> getMessageRequestCallback) {
        long ticket = MessageMonitor.fetchLocalMessageStart(conversationIdentity, rollType, referenceBatchId, count);
        DataCallbackProxy<List<MessageInfo>> dataCallbackProxy = new DataCallbackProxy<>(MainLooperHandler.instance(), getMessageRequestCallback);
        AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
        AIMPubMsgListLocalMsgsListener listener = new AIMPubMsgListLocalMsgsListener() {
            @Override
            public void onSuccess(ArrayList<AIMPubMessage> responseMessages, boolean hasMore) {
                IMLog.d(TAG, "加载消息成功 size = " + CollectionsUtil.size(responseMessages));
                MessageMonitor.fetchLocalMessageSuccess(ticket, conversationIdentity, rollType, referenceBatchId, count);
                // The conversation's chatType is converted to the SDK's type before the list is
                // converted. The caller receives only the converted list, not the hasMore flag.
                List<MessageInfo> messageInfoList = PassMessageConverter.convertReceiveMessage(uid, DingConversationConverter.convert(conversationIdentity.chatType), responseMessages);
                dataCallbackProxy.onData(messageInfoList);
            }

            @Override
            public void onFailure(DPSError dpsError) {
                IMLog.d(TAG, "加载消息失败");
                MessageMonitor.fetchLocalMessageFail(ticket, conversationIdentity, rollType, referenceBatchId, count, dpsError.code, dpsError.developerMessage);
                // The caller gets the code and reason; the monitor gets the code and
                // developerMessage.
                dataCallbackProxy.onError(dpsError.code, dpsError.reason);
            }
        };
        if (rollType == 1) {
            msgService.listPreviousLocalMsgs(conversationIdentity.getTargetId(), referenceBatchId, count, listener);
        } else {
            msgService.listNextLocalMsgs(conversationIdentity.getTargetId(), referenceBatchId, count, listener);
        }
    }

    /**
     * Same paging rule as fetchFromLocal, but served by the SDK's remote list calls. Two listener
     * objects are built because previous and next paging take different listener types, and only
     * the one matching rollType is passed on.
     */
    private void fetchFromRemote(ConversationIdentity conversationIdentity, int rollType, long referenceBatchId, int count, IDataCallback<List<MessageInfo>> getMessageRequestCallback) {
        long ticket = MessageMonitor.fetchRemoteMessageStart(conversationIdentity, rollType, referenceBatchId, count);
        DataCallbackProxy<List<MessageInfo>> dataCallbackProxy = new DataCallbackProxy<>(MainLooperHandler.instance(), getMessageRequestCallback);
        AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
        AIMPubMsgListPreviousMsgsListener previousListener = new AIMPubMsgListPreviousMsgsListener() {

            @Override
            public void onFailure(ArrayList<ArrayList<AIMPubMessage>> arrayList, DPSError dpsError) {
                IMLog.d(TAG, "加载消息失败");
                MessageMonitor.fetchRemoteMessageFail(ticket, conversationIdentity, rollType, referenceBatchId, count, dpsError.code, dpsError.developerMessage);
                dataCallbackProxy.onError(dpsError.code, dpsError.reason);
            }

            @Override
            public void onSuccess(ArrayList<AIMPubMessage> responseMessages, boolean hasMore) {
                IMLog.d(TAG, "加载消息成功 size = " + CollectionsUtil.size(responseMessages));
                MessageMonitor.fetchRemoteMessageSuccess(ticket, conversationIdentity, rollType, referenceBatchId, count);
                List<MessageInfo> messageInfoList = PassMessageConverter.convertReceiveMessage(uid, DingConversationConverter.convert(conversationIdentity.chatType), responseMessages);
                dataCallbackProxy.onData(messageInfoList);
            }

        };
        AIMPubMsgListNextMsgsListener nextListener = new AIMPubMsgListNextMsgsListener() {
            @Override
            public void onSuccess(ArrayList<AIMPubMessage> responseMessages, boolean hasMore) {
                IMLog.d(TAG, "加载消息成功 size = " + CollectionsUtil.size(responseMessages));
                MessageMonitor.fetchRemoteMessageSuccess(ticket, conversationIdentity, rollType, referenceBatchId, count);
                List<MessageInfo> messageInfoList = PassMessageConverter.convertReceiveMessage(uid, DingConversationConverter.convert(conversationIdentity.chatType), responseMessages);
                dataCallbackProxy.onData(messageInfoList);
            }

            @Override
            public void onFailure(ArrayList<ArrayList<AIMPubMessage>> arrayList, DPSError dpsError) {
                IMLog.d(TAG, "加载消息失败");
                MessageMonitor.fetchRemoteMessageFail(ticket, conversationIdentity, rollType, referenceBatchId, count, dpsError.code, dpsError.developerMessage);
                dataCallbackProxy.onError(dpsError.code, dpsError.reason);
            }
        };
        // 1 pages backwards from referenceBatchId; every other value pages forwards.
        if (rollType == 1) {
            msgService.listPreviousMsgs(conversationIdentity.getTargetId(), referenceBatchId, count, previousListener);
        } else {
            msgService.listNextMsgs(conversationIdentity.getTargetId(), referenceBatchId, count, nextListener);
        }
    }

    @Override
    public void recallMessage(ConversationIdentity conversationIdentity, String localId, String extension, int changeCategoryType, BooleanCallback booleanCallback) {
        // Only MessageMonitor is told; PassMonitor is not involved in recalls.
        MessageMonitor.recallMessage(conversationIdentity, localId, extension, changeCategoryType);
        // The single local id is wrapped in a one-element list. booleanCallback is handed to the
        // helper without a proxy, so the helper decides the thread it fires on.
        gameMessageRemoteHelper.recallMessage(conversationIdentity.targetId, CollectionsUtil.singletonList(localId), extension, changeCategoryType, booleanCallback);
    }

    @Override
    public void loadTopicMessageDetail(ConversationIdentity conversationIdentity, String topicCode, int page, int size, IDataCallback<TopicMessageDetailResult> requestCallback) {
        MessageMonitor.loadTopicMessageDetail(conversationIdentity, topicCode, page, size);
        DataCallbackProxy<TopicMessageDetailResult> callbackProxy = new DataCallbackProxy(
                MainLooperHandler.instance(), requestCallback);
        gameMessageRemoteHelper.loadTopicMessageDetail(topicCode, page, size, new IDataCallback<GameMessageRemoteHelper.TopicMessageDetailResponse>() {
            @Override
            public void onData(GameMessageRemoteHelper.TopicMessageDetailResponse topicMessageDetailResponse) {
                // A null response or an empty id list ends at once with an empty result and 0 as
                // the next page, and the SDK is not touched.
                if (topicMessageDetailResponse == null || CollectionsUtil.isEmpty(topicMessageDetailResponse.getList())) {
                    callbackProxy.onData(new TopicMessageDetailResult(new ArrayList<>(), 0));
                    return;
                }

                AIMPubMsgService msgService = AIMPubModule.GetModuleInstance(uid).getMsgService();
                // Counts outstanding per-id loads. Each success or failure decrements it exactly
                // once, so only the callback that brings it to zero delivers.
                AtomicInteger taskCount = new AtomicInteger(topicMessageDetailResponse.getList().size());
                // Filled in the order callbacks arrive, which need not match the order of ids in
                // the response.
                List<MessageInfo> result = new ArrayList<>();
                for (String mid : topicMessageDetailResponse.getList()) {
                    msgService.getMessage(conversationIdentity.getTargetId(), mid, new AIMPubMsgGetMsgListener() {

                        @Override
                        public void onSuccess(AIMPubMessage responseMessage) {
                            result.add(PassMessageConverter.convertUnSafely(uid, responseMessage));
                            if (taskCount.decrementAndGet() == 0) {
                                // The next page comes from the helper's response, not from the SDK
                                // results.
                                callbackProxy.onData(new TopicMessageDetailResult(result, topicMessageDetailResponse.getPage().nextPage));
                            }
                        }

                        @Override
                        public void onFailure(DPSError dpsError) {
                            // Failures count toward completion but add nothing. For example, with
                            // 3 ids where 2 succeed and 1 fails, the last finisher delivers the 2
                            // messages. If every load fails, the caller gets the error of
                            // whichever failure finished last.
                            if (taskCount.decrementAndGet() == 0) {
                                if (result.isEmpty()) {
                                    callbackProxy.onError(dpsError.code, dpsError.reason);
                                } else {
                                    callbackProxy.onData(new TopicMessageDetailResult(result, topicMessageDetailResponse.getPage().nextPage));
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(int errorCode, String errorDetail, Object... errorArgs) {
                // Helper errors are passed on with their code and detail, and errorArgs are not
                // forwarded.
                callbackProxy.onError(errorCode, errorDetail);
            }
        });
    }

    @Override
    public void switchMessageAttribute(ConversationIdentity conversationIdentity, String localId, @NonNull String key, @NonNull String value, @NonNull String attributeExtension, @Nullable IDataCallback<String> requestCallback) {
        // The value 1 is always passed as the third argument. requestCallback goes to the helper
        // unwrapped and may be null, as its annotation allows.
        gameMessageRemoteHelper.switchMessageAttribute(conversationIdentity, localId, 1, key, value, attributeExtension, requestCallback);
    }

    @Override
    public void userGlobalForbidAccess(String forbidUid, int status, IDataCallback<ForbidAccessResponse> requestCallback) {
        // Pure pass-through to the helper, with no monitor call and no callback proxy.
        gameMessageRemoteHelper.userGlobalForbidAccess(forbidUid, status, requestCallback);
    }
}
