/* Stand-in for the DingPaaS messaging engine (native SDK, not served): the conversation list of one
   user, kept in memory. Conversations are created by createSingleConversation or by the first message
   sent or received in them; listeners hear every change. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AIMLocalConvService extends AIMPubConvService {
    public final AIMLocalModule module;
    public final LinkedHashMap<String, AIMPubConversation> conversations = new LinkedHashMap<>();
    public final CopyOnWriteArrayList<AIMPubConvChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    public final CopyOnWriteArrayList<AIMPubConvListListener> listListeners = new CopyOnWriteArrayList<>();
    public volatile String activeCid;

    AIMLocalConvService(AIMLocalModule module) {
        this.module = module;
    }

    /** An empty last message, as the engine keeps one on every conversation. */
    static AIMPubMessage emptyMessage(String cid) {
        AIMPubMessage message = new AIMPubMessage();
        message.appCid = cid;
        message.content = new AIMPubMsgContent();
        message.extension = new HashMap<>();
        message.localExtension = new HashMap<>();
        return message;
    }

    synchronized AIMPubConversation find(String cid) {
        return cid == null ? null : conversations.get(cid);
    }

    /** Returns the conversation, creating it (and telling the list listeners) when it is new. */
    AIMPubConversation ensure(String cid, ArrayList<String> userids) {
        AIMPubConversation conversation;
        synchronized (this) {
            conversation = conversations.get(cid);
            if (conversation != null) {
                return conversation;
            }
            conversation = new AIMPubConversation();
            conversation.appCid = cid;
            conversation.type = userids != null && !userids.isEmpty() ? AIMConvType.CONV_TYPE_SINGLE : AIMConvType.CONV_TYPE_GROUP;
            conversation.status = AIMConvStatus.CONV_STATUS_NORMAL;
            conversation.userids = userids == null ? new ArrayList<String>() : new ArrayList<>(userids);
            conversation.createdAt = AIMLocalModule.now();
            conversation.modifyTime = conversation.createdAt;
            conversation.extension = new HashMap<>();
            conversation.userExtension = new HashMap<>();
            conversation.localExtension = new HashMap<>();
            conversation.lastMsg = emptyMessage(cid);
            conversations.put(cid, conversation);
        }
        ArrayList<AIMPubConversation> added = list(conversation);
        for (AIMPubConvListListener l : listListeners) l.onAddedConversations(added);
        return conversation;
    }

    /** A message was stored in the conversation: it becomes the last message; received ones count as unread. */
    void onMessageAdded(AIMPubMessage message, boolean received) {
        AIMPubConversation conversation = find(message.appCid);
        boolean unread = received && !message.appCid.equals(activeCid);
        synchronized (this) {
            conversation.lastMsg = message;
            conversation.hasLastMsg = true;
            conversation.modifyTime = message.createdAt;
            conversation.status = AIMConvStatus.CONV_STATUS_NORMAL;
            if (unread) conversation.redPoint++;
        }
        ArrayList<AIMPubConversation> changed = list(conversation);
        for (AIMPubConvChangeListener l : changeListeners) l.onConvLastMessageChanged(changed);
        if (unread) {
            for (AIMPubConvChangeListener l : changeListeners) l.onConvUnreadCountChanged(changed);
        }
    }

    /** The last message was removed: the newest remaining message (or an empty one) takes its place. */
    void onLastMessageRemoved(String cid, AIMPubMessage newest) {
        AIMPubConversation conversation = find(cid);
        if (conversation == null) return;
        synchronized (this) {
            conversation.lastMsg = newest == null ? emptyMessage(cid) : newest;
            conversation.hasLastMsg = newest != null;
        }
        for (AIMPubConvChangeListener l : changeListeners) l.onConvLastMessageChanged(list(conversation));
    }

    static ArrayList<AIMPubConversation> list(AIMPubConversation conversation) {
        ArrayList<AIMPubConversation> list = new ArrayList<>();
        list.add(conversation);
        return list;
    }

    /** Runs the change on the conversation and answers the listener; a missing conversation fails. */
    private boolean change(String cid, AIMConvServiceCompleteListener listener, Runnable change) {
        AIMPubConversation conversation = find(cid);
        if (conversation == null) {
            if (listener != null) listener.onFailure(AIMLocalModule.error(AIMErrClientCode.IM_CONV_IS_NULL, "no conversation " + cid));
            return false;
        }
        synchronized (this) {
            change.run();
        }
        if (listener != null) listener.onSuccess();
        return true;
    }

    @Override
    public void addConvChangeListener(AIMPubConvChangeListener listener) {
        if (listener != null) changeListeners.addIfAbsent(listener);
    }

    @Override
    public void addConvListListener(AIMPubConvListListener listener) {
        if (listener != null) listListeners.addIfAbsent(listener);
    }

    @Override
    public void removeConvChangeListener(AIMPubConvChangeListener listener) {
        changeListeners.remove(listener);
    }

    @Override
    public void removeConvListListener(AIMPubConvListListener listener) {
        listListeners.remove(listener);
    }

    @Override
    public void removeAllConvChangeListener() {
        changeListeners.clear();
    }

    @Override
    public void removeAllConvListListener() {
        listListeners.clear();
    }

    @Override
    public void createSingleConversation(AIMPubConvCreateSingleConvParam param, AIMPubConvCreateSingleConvListener listener) {
        ArrayList<String> uids = new ArrayList<>();
        uids.add(module.uid);
        if (param.uids != null) {
            for (String u : param.uids) {
                if (u != null && !uids.contains(u)) uids.add(u);
            }
        }
        if (uids.size() != 2) {
            listener.onFailure(AIMLocalModule.error(AIMErrClientCode.IM_CONV_IS_NULL, "a single conversation needs exactly one other user"));
            return;
        }
        String cid = param.appCid;
        if (cid == null || cid.isEmpty()) {
            cid = singleCid(uids.get(0), uids.get(1));
        }
        listener.onSuccess(ensure(cid, uids));
    }

    /** Single-chat id "cid|appId|1|uidA|uidB", the two uids in sorted order so both users get the same id. */
    static String singleCid(String a, String b) {
        com.alibaba.dingpaas.base.DPSPubEngine engine = com.alibaba.dingpaas.base.DPSPubEngine.GetDPSEngine();
        String appId = engine == null ? null : engine.getSettingService().appID;
        return "cid|" + appId + "|1|" + (a.compareTo(b) <= 0 ? a + "|" + b : b + "|" + a);
    }

    @Override
    public void getConversation(String cid, AIMPubConvGetSingleConvListener listener) {
        AIMPubConversation conversation = find(cid);
        if (conversation == null) {
            listener.onFailure(AIMLocalModule.error(AIMErrClientCode.IM_CONV_IS_NULL, "no conversation " + cid));
        } else {
            listener.onSuccess(conversation);
        }
    }

    @Override
    public void getConversations(ArrayList<String> cids, AIMPubConvGetConvListener listener) {
        getLocalConversations(cids, listener);
    }

    @Override
    public void getLocalConversations(ArrayList<String> cids, AIMPubConvGetConvListener listener) {
        ArrayList<AIMPubConversation> result = new ArrayList<>();
        if (cids != null) {
            for (String cid : cids) {
                AIMPubConversation conversation = find(cid);
                if (conversation != null) result.add(conversation);
            }
        }
        listener.onSuccess(result);
    }

    @Override
    public void getSingleConversationsWithUserIds(ArrayList<String> uids, AIMPubConvGetConvListener listener) {
        ArrayList<AIMPubConversation> result = new ArrayList<>();
        synchronized (this) {
            for (AIMPubConversation conversation : conversations.values()) {
                if (conversation.type != AIMConvType.CONV_TYPE_SINGLE || uids == null) continue;
                for (String u : uids) {
                    if (!module.uid.equals(u) && conversation.userids.contains(u)) {
                        result.add(conversation);
                        break;
                    }
                }
            }
        }
        listener.onSuccess(result);
    }

    /** Conversations not hidden, pinned ones first, then the most recently changed. The caller passes
     * (offset, limit) in this order, as the method's name says. */
    @Override
    public void listLocalConversationsWithOffset(int offset, int limit, AIMPubConvGetConvListener listener) {
        ArrayList<AIMPubConversation> all = new ArrayList<>();
        synchronized (this) {
            for (AIMPubConversation conversation : conversations.values()) {
                if (conversation.status != AIMConvStatus.CONV_STATUS_HIDE) all.add(conversation);
            }
        }
        Collections.sort(all, (x, y) -> x.topRank != y.topRank ? Long.compare(y.topRank, x.topRank) : Long.compare(y.modifyTime, x.modifyTime));
        int from = Math.max(0, Math.min(offset, all.size()));
        int to = Math.max(from, Math.min(all.size(), from + Math.max(0, limit)));
        listener.onSuccess(new ArrayList<>(all.subList(from, to)));
    }

    @Override
    public void removeLocalConversation(String cid, AIMConvServiceCompleteListener listener) {
        AIMPubConversation removed;
        synchronized (this) {
            removed = cid == null ? null : conversations.remove(cid);
        }
        if (removed == null) {
            listener.onFailure(AIMLocalModule.error(AIMErrClientCode.IM_CONV_IS_NULL, "no conversation " + cid));
            return;
        }
        module.msgService.removeAll(cid);
        ArrayList<String> cids = new ArrayList<>();
        cids.add(cid);
        for (AIMPubConvListListener l : listListeners) l.onRemovedConversations(cids);
        listener.onSuccess();
    }

    @Override
    public void hide(String cid, AIMConvServiceCompleteListener listener) {
        if (change(cid, listener, () -> conversations.get(cid).status = AIMConvStatus.CONV_STATUS_HIDE)) {
            for (AIMPubConvChangeListener l : changeListeners) l.onConvStatusChanged(list(find(cid)));
        }
    }

    @Override
    public void clear(String cid, AIMConvServiceCompleteListener listener) {
        if (find(cid) != null) module.msgService.removeAll(cid);
        if (change(cid, listener, () -> {
            AIMPubConversation c = conversations.get(cid);
            c.lastMsg = emptyMessage(cid);
            c.hasLastMsg = false;
            c.redPoint = 0;
        })) {
            for (AIMPubConvChangeListener l : changeListeners) l.onConvClearMessage(list(find(cid)));
        }
    }

    @Override
    public void clearRedPoint(String cid, String lastMsgId, AIMConvServiceCompleteListener listener) {
        if (change(cid, listener, () -> conversations.get(cid).redPoint = 0)) {
            module.msgService.markAllRead(cid);
            for (AIMPubConvChangeListener l : changeListeners) l.onConvUnreadCountChanged(list(find(cid)));
        }
    }

    @Override
    public void clearAllConvsRedPoint(AIMConvServiceCompleteListener listener) {
        ArrayList<String> cids;
        synchronized (this) {
            cids = new ArrayList<>(conversations.keySet());
        }
        for (String cid : cids) clearRedPoint(cid, null, null);
        listener.onSuccess();
    }

    @Override
    public void mute(String cid, boolean muteNotification, AIMConvServiceCompleteListener listener) {
        if (change(cid, listener, () -> conversations.get(cid).muteNotification = muteNotification)) {
            for (AIMPubConvChangeListener l : changeListeners) l.onConvNotificationChanged(list(find(cid)));
        }
    }

    @Override
    public void setActiveCid(String cid) {
        activeCid = cid;
    }

    @Override
    public void setTop(String cid, boolean top, AIMConvSetTopListener listener) {
        AIMPubConversation conversation = find(cid);
        if (conversation == null) {
            listener.onFailure(AIMLocalModule.error(AIMErrClientCode.IM_CONV_IS_NULL, "no conversation " + cid));
            return;
        }
        synchronized (this) {
            conversation.topRank = top ? AIMLocalModule.now() : 0;
        }
        for (AIMPubConvChangeListener l : changeListeners) l.onConvTopChanged(list(conversation));
        listener.onSuccess(conversation.topRank);
    }

    @Override
    public void updateDraftMessage(String cid, String msg, AIMConvServiceCompleteListener listener) {
        if (change(cid, listener, () -> conversations.get(cid).draft = msg)) {
            for (AIMPubConvChangeListener l : changeListeners) l.onConvDraftChanged(list(find(cid)));
        }
    }

    @Override
    public void updateLocalExtension(String cid, HashMap<String, String> map, AIMConvServiceCompleteListener listener) {
        if (change(cid, listener, () -> conversations.get(cid).localExtension = map == null ? new HashMap<String, String>() : new HashMap<>(map))) {
            for (AIMPubConvChangeListener l : changeListeners) l.onConvLocalExtensionChanged(list(find(cid)));
        }
    }

    @Override
    public void updateLocalExtensionByKeys(String cid, HashMap<String, String> map, AIMConvServiceCompleteListener listener) {
        if (change(cid, listener, () -> {
            if (map != null) conversations.get(cid).localExtension.putAll(map);
        })) {
            for (AIMPubConvChangeListener l : changeListeners) l.onConvLocalExtensionChanged(list(find(cid)));
        }
    }

    @Override
    public void bulkUpdateLocalExtensionByKeys(HashMap<String, HashMap<String, String>> internalCidMap, AIMConvServiceCompleteListener listener) {
        // This method and the five after it throw UnsupportedOperationException in this stub,
        // whereas the engine's own conversation service carries each of these calls out.
        throw new UnsupportedOperationException("bulkUpdateLocalExtensionByKeys is not used by the app");
    }

    @Override
    public void getSingleConversations(String ctx, AIMPubConvGetConvListener listener) {
        throw new UnsupportedOperationException("getSingleConversations is not used by the app");
    }

    @Override
    public void listAllStatusLocalConvs(int limit, int offset, AIMPubConvGetConvListener listener) {
        throw new UnsupportedOperationException("listAllStatusLocalConvs is not used by the app");
    }

    @Override
    public void listLocalConversationsWithCid(String cid, int limit, AIMPubConvGetConvListener listener) {
        throw new UnsupportedOperationException("listLocalConversationsWithCid is not used by the app");
    }

    @Override
    public void setTopWithTimeStamp(String cid, boolean top, HashMap<String, String> ext, AIMConvSetTopListener listener) {
        throw new UnsupportedOperationException("setTopWithTimeStamp is not used by the app");
    }

    @Override
    public void updateTypingStatus(String cid, String receiverUid, AIMConvTypingCommand command, AIMConvTypingMessageContent content, AIMConvServiceCompleteListener listener) {
        throw new UnsupportedOperationException("updateTypingStatus is not used by the app");
    }
}
