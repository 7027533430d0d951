/* Stand-in for the DingPaaS messaging engine (native SDK, not served): the messages of one user, kept
   in memory per conversation in time order. Sending stores the message, answers the listener and hands
   a copy to every other member of the conversation whose module exists in this process, where it
   arrives as an online message. There is no server: the "remote" lists read the same store. */
package com.alibaba.dingpaas.aim;

import com.alibaba.dingpaas.base.DPSErrClientCode;
import com.alibaba.dingpaas.base.DPSError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

public class AIMLocalMsgService extends AIMPubMsgService {
    public final AIMLocalModule module;
    public final HashMap<String, ArrayList<AIMPubMessage>> messages = new HashMap<>();
    public final CopyOnWriteArrayList<AIMPubMsgListener> msgListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<AIMPubMsgChangeListener> changeListeners = new CopyOnWriteArrayList<>();

    AIMLocalMsgService(AIMLocalModule module) {
        this.module = module;
    }

    private synchronized ArrayList<AIMPubMessage> store(String cid) {
        ArrayList<AIMPubMessage> list = messages.get(cid);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(cid, list);
        }
        return list;
    }

    synchronized AIMPubMessage findByMid(String cid, String mid) {
        for (AIMPubMessage m : store(cid)) {
            if (m.mid != null && m.mid.equals(mid)) return m;
        }
        return null;
    }

    synchronized void removeAll(String cid) {
        messages.remove(cid);
    }

    synchronized void markAllRead(String cid) {
        for (AIMPubMessage m : store(cid)) m.isRead = true;
    }

    static ArrayList<AIMPubMessage> list(AIMPubMessage message) {
        ArrayList<AIMPubMessage> list = new ArrayList<>();
        list.add(message);
        return list;
    }

    /** Stores a new message of this user and delivers it; the result goes to the listener. */
    AIMPubMessage send(String cid, AIMPubMsgContent content, ArrayList<String> receivers, HashMap<String, String> extension,
                       HashMap<String, String> localExtension, DPSErrorSink failure) {
        if (!module.isLoggedIn()) {
            failure.fail(DPSError.client(DPSErrClientCode.AUTH_NOT_AUTH_YET, "user " + module.uid + " is not logged in"));
            return null;
        }
        if (cid == null || cid.isEmpty() || content == null) {
            failure.fail(DPSError.client(DPSErrClientCode.DPS_ERR_INVALIDARG, "a message needs a conversation id and content"));
            return null;
        }
        AIMPubConversation conversation = module.convService.ensure(cid, receivers);
        AIMPubMessage message = new AIMPubMessage();
        message.appCid = cid;
        message.mid = "mid-" + AIMLocalModule.ids.incrementAndGet();
        message.localid = "local-" + AIMLocalModule.ids.incrementAndGet();
        message.sender = module.uid;
        // AIMLocalModule.now() gives strictly increasing times, so createdAt doubles as the paging
        // cursor in before() and after().
        message.createdAt = AIMLocalModule.now();
        message.receivers = receivers == null ? new ArrayList<>(conversation.userids) : new ArrayList<>(receivers);
        message.extension = extension == null ? new HashMap<String, String>() : new HashMap<>(extension);
        message.localExtension = localExtension == null ? new HashMap<String, String>() : new HashMap<>(localExtension);
        message.userExtension = new HashMap<>();
        message.content = content;
        message.status = AIMMsgSendStatus.SEND_STATUS_SENT_SUCCESS;
        message.isRead = true;
        add(message, AIMMsgSourceType.SOURCE_TYPE_SEND);
        LinkedHashSet<String> members = new LinkedHashSet<>(message.receivers);
        members.addAll(conversation.userids);
        members.remove(module.uid);
        for (String member : members) {
            AIMLocalModule other = AIMLocalModule.modules.get(member);
            // Delivery is a direct, synchronous call into the other user's module in this same
            // process, not a network push. A member whose module does not exist yet gets nothing
            // now and never sees the message later.
            if (other != null) other.msgService.receive(message);
        }
        return message;
    }

    /** A message of another user arrives in this user's copy of the conversation. */
    void receive(AIMPubMessage sent) {
        // The receiver's copy keeps the sender's mid and createdAt but gets its own local id,
        // starts unread, and has empty local and user extensions.
        AIMPubMessage message = new AIMPubMessage(sent.appCid, sent.mid, "local-" + AIMLocalModule.ids.incrementAndGet(), sent.sender,
                sent.senderTag, sent.createdAt, sent.unreadCount, sent.receiverCount, sent.receivers, false, new HashMap<>(sent.extension),
                new HashMap<String, String>(), new HashMap<String, String>(), sent.content, AIMMsgSendStatus.SEND_STATUS_SENT_SUCCESS,
                false, false, sent.isDisableRead, false, sent.bizInfo, sent.recallFeature);
        ArrayList<String> userids = new ArrayList<>(sent.receivers);
        if (!userids.contains(sent.sender)) userids.add(sent.sender);
        module.convService.ensure(message.appCid, userids);
        add(message, AIMMsgSourceType.SOURCE_TYPE_ONLINE);
    }

    private void add(AIMPubMessage message, AIMMsgSourceType type) {
        synchronized (this) {
            store(message.appCid).add(message);
        }
        module.convService.onMessageAdded(message, type != AIMMsgSourceType.SOURCE_TYPE_SEND);
        ArrayList<AIMPubNewMessage> added = new ArrayList<>();
        added.add(new AIMPubNewMessage(message, type));
        for (AIMPubMsgListener l : msgListeners) l.onAddedMessages(added);
    }

    interface DPSErrorSink {
        void fail(DPSError error);
    }

    @Override
    public void sendMessage(AIMPubMsgSendMessage msg, AIMPubMsgSendMsgListener listener, HashMap<String, String> ext) {
        AIMPubMessage sent = send(msg.appCid, msg.content, msg.receivers, msg.extension, msg.localExtension, listener::onFailure);
        if (sent != null) {
            // Progress jumps straight to 1.0 because nothing is uploaded, and onSuccess follows on
            // the same thread before sendMessage returns.
            listener.onProgress(1.0);
            listener.onSuccess(sent);
        }
    }

    @Override
    public void resendMessage(AIMPubMsgReSendMessage toReSendMsg, AIMPubMsgReSendMsgListener listener, HashMap<String, String> ext) {
        AIMPubMessage found = null;
        synchronized (this) {
            for (AIMPubMessage m : store(toReSendMsg.appCid)) {
                if (m.localid.equals(toReSendMsg.localid)) found = m;
            }
        }
        // The local engine stores only delivered messages, so a stored one needs no second delivery.
        if (found == null) {
            listener.onFailure(AIMLocalModule.error(AIMErrClientCode.IM_MSG_IS_NULL, "no message " + toReSendMsg.localid));
        } else {
            listener.onSuccess(found);
        }
    }

    /** A reply quotes the referenced message of the same conversation. */
    @Override
    public void replyMessage(AIMPubMsgSendReplyMessage msg, AIMPubMsgReSendMsgListener listener, HashMap<String, String> ext) {
        AIMPubMessage referenced = findByMid(msg.appCid, msg.referenceMid);
        if (referenced == null || msg.replyContent == null) {
            listener.onFailure(AIMLocalModule.error(AIMErrClientCode.IM_MSG_IS_NULL, "no message " + msg.referenceMid));
            return;
        }
        AIMPubMsgContent content = new AIMPubMsgContent();
        content.contentType = AIMMsgContentType.CONTENT_TYPE_REPLY;
        content.replyContent = new AIMPubMsgReplyContent(
                new AIMPubMsgReference(referenced.sender, referenced.appCid, referenced.mid, referenced.createdAt,
                        new AIMPubMsgReferenceContent(referenced.content.contentType, simple(referenced.content)), referenced.extension),
                new AIMPubMsgInnerReplyContent(msg.replyContent.contentType, simple(msg.replyContent)));
        AIMPubMessage sent = send(msg.appCid, content, msg.receivers, msg.extension, msg.localExtension, listener::onFailure);
        if (sent != null) listener.onSuccess(sent);
    }

    static AIMPubMsgSimpleContent simple(AIMPubMsgContent c) {
        AIMPubMsgSimpleContent s = new AIMPubMsgSimpleContent();
        s.textContent = c.textContent;
        s.imageContent = c.imageContent;
        s.audioContent = c.audioContent;
        s.videoContent = c.videoContent;
        s.geoContent = c.geoContent;
        s.customContent = c.customContent;
        s.structContent = c.structContent;
        s.fileContent = c.fileContent;
        return s;
    }

    /** The forwarded messages of the source conversation, in the order of the ids; failure when none is found. */
    private ArrayList<AIMPubMessage> forwarded(AIMPubMsgSendForwardMessage msg, DPSErrorSink failure) {
        ArrayList<AIMPubMessage> found = new ArrayList<>();
        if (msg.mids != null) {
            for (String mid : msg.mids) {
                AIMPubMessage m = findByMid(msg.appCid, mid);
                if (m != null) found.add(m);
            }
        }
        if (found.isEmpty()) {
            failure.fail(AIMLocalModule.error(AIMErrClientCode.IM_MSG_IS_NULL, "no message to forward"));
        }
        return found;
    }

    @Override
    public void forwardMessage(AIMPubMsgSendForwardMessage msg, AIMMsgForwardMsgListener listener, HashMap<String, String> ext) {
        ArrayList<AIMPubMessage> found = forwarded(msg, listener::onFailure);
        if (found.isEmpty()) return;
        for (AIMPubMessage m : found) {
            // Each forwarded message is sent separately. If one send fails, the messages already
            // sent stay sent and onSuccess is never called.
            if (send(msg.toAppCid, m.content, msg.receivers, msg.extension, null, listener::onFailure) == null) return;
        }
        listener.onSuccess();
    }

    @Override
    public void combineForwardMessage(AIMPubMsgSendForwardMessage msg, AIMPubMsgCombineForwardMsgListener listener, HashMap<String, String> ext) {
        ArrayList<AIMPubMessage> found = forwarded(msg, listener::onFailure);
        if (found.isEmpty()) return;
        ArrayList<AIMPubMsgCombineForward> combined = new ArrayList<>();
        for (AIMPubMessage m : found) {
            AIMPubMsgCombineForward f = new AIMPubMsgCombineForward();
            f.sender = m.sender;
            f.appCid = m.appCid;
            f.mid = m.mid;
            f.createdAt = m.createdAt;
            f.extension = m.extension;
            f.combineContent = new AIMPubMsgInnerCombineContent(m.content.contentType, simple(m.content), m.content.replyContent);
            combined.add(f);
        }
        AIMPubMsgContent content = new AIMPubMsgContent();
        content.contentType = AIMMsgContentType.CONTENT_TYPE_COMBINE_FORWARD;
        content.combineForwardContent = new AIMPubMsgCombineForwardContent(combined);
        AIMPubMessage sent = send(msg.toAppCid, content, msg.receivers, msg.extension, null, listener::onFailure);
        if (sent != null) listener.onSuccess(sent);
    }

    @Override
    public void getMessage(String convId, String serverMsgId, AIMPubMsgGetMsgListener listener) {
        AIMPubMessage m = findByMid(convId, serverMsgId);
        if (m == null) {
            listener.onFailure(AIMLocalModule.error(AIMErrClientCode.IM_MSG_IS_NULL, "no message " + serverMsgId));
        } else {
            listener.onSuccess(m);
        }
    }

    /** Up to count messages before the cursor (a creation time; AIM_MAX_MSG_CURSOR or below 0 means the end). */
    synchronized ArrayList<AIMPubMessage> before(String cid, long cursor, int count, boolean[] hasMore) {
        ArrayList<AIMPubMessage> older = new ArrayList<>();
        for (AIMPubMessage m : store(cid)) {
            if (cursor < 0 || m.createdAt < cursor) older.add(m);
        }
        int from = Math.max(0, older.size() - Math.max(0, count));
        hasMore[0] = from > 0;
        return new ArrayList<>(older.subList(from, older.size()));
    }

    /** Up to count messages after the cursor (a creation time). */
    synchronized ArrayList<AIMPubMessage> after(String cid, long cursor, int count, boolean[] hasMore) {
        ArrayList<AIMPubMessage> newer = new ArrayList<>();
        for (AIMPubMessage m : store(cid)) {
            if (m.createdAt > cursor) newer.add(m);
        }
        int to = Math.min(newer.size(), Math.max(0, count));
        hasMore[0] = to < newer.size();
        return new ArrayList<>(newer.subList(0, to));
    }

    @Override
    public void listPreviousMsgs(String cid, long startCursor, int count, AIMPubMsgListPreviousMsgsListener listener) {
        boolean[] more = new boolean[1];
        ArrayList<AIMPubMessage> page = before(cid, startCursor, count, more);
        listener.onSuccess(page, more[0]);
    }

    @Override
    public void listNextMsgs(String cid, long startCursor, int count, AIMPubMsgListNextMsgsListener listener) {
        boolean[] more = new boolean[1];
        ArrayList<AIMPubMessage> page = after(cid, startCursor, count, more);
        listener.onSuccess(page, more[0]);
    }

    @Override
    public void listPreviousLocalMsgs(String cid, long startCursor, int count, AIMPubMsgListLocalMsgsListener listener) {
        boolean[] more = new boolean[1];
        ArrayList<AIMPubMessage> page = before(cid, startCursor, count, more);
        listener.onSuccess(page, more[0]);
    }

    @Override
    public void listNextLocalMsgs(String cid, long startCursor, int count, AIMPubMsgListLocalMsgsListener listener) {
        boolean[] more = new boolean[1];
        ArrayList<AIMPubMessage> page = after(cid, startCursor, count, more);
        listener.onSuccess(page, more[0]);
    }

    @Override
    public void updateMessageToRead(String conversationId, ArrayList<String> msg) {
        ArrayList<AIMPubMessage> changed = new ArrayList<>();
        synchronized (this) {
            for (AIMPubMessage m : store(conversationId)) {
                if (!m.isRead && msg != null && msg.contains(m.mid)) {
                    m.isRead = true;
                    changed.add(m);
                }
            }
        }
        if (!changed.isEmpty()) {
            for (AIMPubMsgChangeListener l : changeListeners) l.onMsgReadStatusChanged(changed);
        }
    }

    /** Removes the messages whose server id (byMid) or local id is listed, and tells the listeners. */
    private void delete(String cid, ArrayList<String> ids, boolean byMid) {
        ArrayList<AIMPubMessage> removed = new ArrayList<>();
        AIMPubMessage newest = null;
        boolean lastRemoved;
        synchronized (this) {
            ArrayList<AIMPubMessage> list = store(cid);
            AIMPubMessage last = list.isEmpty() ? null : list.get(list.size() - 1);
            for (Iterator<AIMPubMessage> it = list.iterator(); it.hasNext(); ) {
                AIMPubMessage m = it.next();
                if (ids != null && ids.contains(byMid ? m.mid : m.localid)) {
                    it.remove();
                    removed.add(m);
                }
            }
            lastRemoved = last != null && removed.contains(last);
            if (!list.isEmpty()) newest = list.get(list.size() - 1);
        }
        if (!removed.isEmpty()) {
            for (AIMPubMsgListener l : msgListeners) l.onRemovedMessages(removed);
        }
        if (lastRemoved) module.convService.onLastMessageRemoved(cid, newest);
    }

    @Override
    public void deleteMessage(String cid, ArrayList<String> serverMsgIds, AIMMsgDeleteMsgListener listener) {
        delete(cid, serverMsgIds, true);
        listener.onSuccess();
    }

    @Override
    public void deleteLocalMessage(String cid, ArrayList<String> localIds, AIMMsgDeleteLocalMsgListener listener) {
        delete(cid, localIds, false);
        listener.onSuccess();
    }

    /** Merges the given keys into each message's local extension; unknown messages are skipped. */
    @Override
    public void updateLocalExtensionByKey(ArrayList<AIMPubMsgLocalExtensionUpdateInfo> updateInfos, AIMMsgUpdateLocalExtensionListener listener) {
        ArrayList<AIMPubMessage> changed = new ArrayList<>();
        synchronized (this) {
            for (AIMPubMsgLocalExtensionUpdateInfo info : updateInfos) {
                for (AIMPubMessage m : store(info.appCid)) {
                    if (m.localid.equals(info.localid) && info.extension != null) {
                        m.localExtension.putAll(info.extension);
                        changed.add(m);
                    }
                }
            }
        }
        if (!changed.isEmpty()) {
            for (AIMPubMsgChangeListener l : changeListeners) l.onMsgLocalExtensionChanged(changed);
        }
        if (listener != null) listener.onSuccess();
    }

    @Override
    public boolean addMsgListener(AIMPubMsgListener listener) {
        return listener != null && msgListeners.addIfAbsent(listener);
    }

    @Override
    public boolean removeMsgListener(AIMPubMsgListener listener) {
        return msgListeners.remove(listener);
    }

    @Override
    public void removeAllMsgListener() {
        msgListeners.clear();
    }

    @Override
    public boolean addMsgChangeListener(AIMPubMsgChangeListener listener) {
        return listener != null && changeListeners.addIfAbsent(listener);
    }

    @Override
    public boolean removeMsgChangeListener(AIMPubMsgChangeListener listener) {
        return changeListeners.remove(listener);
    }

    @Override
    public void removeAllMsgChangeListener() {
        changeListeners.clear();
    }

    @Override
    public void getLocalMessage(String convId, String localMsgId, AIMPubMsgGetLocalMsgListener listener) {
        // This method and every one below it throw UnsupportedOperationException instead of
        // answering the listener.
        throw new UnsupportedOperationException("getLocalMessage is not used by the app");
    }

    @Override
    public long generateMsgLocalId() {
        throw new UnsupportedOperationException("generateMsgLocalId is not used by the app");
    }

    @Override
    public void getLocalMessages(String convId, long startCursor, int count, boolean isReverse, AIMMsgFilter filter, AIMPubMsgGetLocalMsgsListener listener) {
        throw new UnsupportedOperationException("getLocalMessages is not used by the app");
    }

    @Override
    public void sendMessageTolocal(AIMPubMsgSendMessage msg, AIMPubMsgSendMsgToLocalListener listener) {
        throw new UnsupportedOperationException("sendMessageTolocal is not used by the app");
    }

    @Override
    public void listMessagesReadStatus(String cid, String serverMsgId, AIMPubMsgListMsgsReadStatus listener) {
        throw new UnsupportedOperationException("listMessagesReadStatus is not used by the app");
    }

    @Override
    public void recallMessage(String cid, String serverMsgId, AIMMsgRecallMsgListener listener) {
        throw new UnsupportedOperationException("recallMessage is not used by the app");
    }

    @Override
    public void updateLocalMessagesBizInfo(ArrayList<AIMPubMsgBizUpdateInfo> bizInfos, AIMMsgUpdateLocalMsgsBizInfoListener listener) {
        throw new UnsupportedOperationException("updateLocalMessagesBizInfo is not used by the app");
    }

    @Override
    public void updateLocalExtension(ArrayList<AIMPubMsgLocalExtensionUpdateInfo> updateInfos, AIMMsgUpdateLocalExtensionListener listener) {
        throw new UnsupportedOperationException("updateLocalExtension is not used by the app");
    }
}
