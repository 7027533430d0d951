/*
 * Records message-module activity as business log events through IMBizLogBuilder, and every event
 * carries "module" = "message", plus the conversation's target id and chat type where a
 * conversation is given. Timed operations are split into a start method and an end method. The
 * start method stamps System.currentTimeMillis(), commits its event, draws a fresh key from INDEX,
 * stores the stamp in startTimeMap under that key and returns the key. The end method given that
 * key removes the stamp and logs the elapsed milliseconds as cost_time. The two static fields are
 * the only shared state.
 */
package cn.gardero.im.core.monitor;

import cn.gardero.im.common.env.Env;
import cn.gardero.im.common.stat.IMBizLogBuilder;
import cn.gardero.im.core.entity.MessageInfo;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.util.CollectionsUtil;

import com.alibaba.dingpaas.aim.AIMPubMessage;
import com.alibaba.dingpaas.base.DPSError;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class MessageMonitor {
    public static final String MODULE_MESSAGE = "message";
    /**
     * Start stamps in milliseconds, keyed by the index a start method returned. It is a
     * ConcurrentHashMap so that concurrent start and end calls can share it. Each end method
     * removes the entry it reads, so a key is timed at most once.
     */
    public static final ConcurrentHashMap<Long, Long> startTimeMap = new ConcurrentHashMap<>();
    /**
     * Key source for startTimeMap: getAndIncrement hands out 0, 1, 2, … so each start call in the
     * process gets its own key.
     */
    public static final AtomicLong INDEX = new AtomicLong(0);

    /**
     * Untimed event. The identity supplies target_id and chat_type, and its getters are called
     * directly, so it must be non-null.
     */
    public static void clearConversationAndMessages(ConversationIdentity identity) {
        IMBizLogBuilder.make(Action.ACTION_CLEAR_CVS_AND_MESSAGES)
                .put("module", MODULE_MESSAGE)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .commit();
    }

    /**
     * Same fields as clearConversationAndMessages under its own action name, so the two clears
     * differ only by action.
     */
    public static void clearMessages(ConversationIdentity identity) {
        IMBizLogBuilder.make(Action.ACTION_CLEAR_MESSAGES)
                .put("module", MODULE_MESSAGE)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .commit();
    }

    /**
     * Starts timing a combined forward under the send action. The target conversation is logged as
     * target_id/chat_type, the source conversation under k2/k3, the forwarded ids under k1, and
     * "combineForward" under k4. The stamp is read before commit, so the time spent logging this
     * event counts toward cost_time.
     */
    public static long combineForwardMessageStart(ConversationIdentity originIdentity, ConversationIdentity targetIdentity, ArrayList<String> forwardGuidList) {
        long startTime = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_SEND_MESSAGE)
                .put("module", MODULE_MESSAGE)
                .put("target_id", targetIdentity.getTargetId())
                .put("chat_type", targetIdentity.getChatType())
                .put("k1", forwardGuidList)
                .put("k2", originIdentity.getTargetId())
                .put("k3", originIdentity.getChatType())
                .put("k4", "combineForward")
                .commit();
        // The key is drawn after the event is committed, and combineMessageSuccess takes it as its
        // index.
        long index = INDEX.getAndIncrement();
        startTimeMap.put(index, startTime);
        return index;
    }

    /**
     * @param index           index
     * @param originIdentity  源会话Identity
     * @param targetIdentity  目标会话Identity
     * @param forwardGuidList 合并转发的消息Id列表
     * @param message         发送成功的消息
     */
    public static void combineMessageSuccess(long index, ConversationIdentity originIdentity, ConversationIdentity targetIdentity, ArrayList<String> forwardGuidList, AIMPubMessage message) {
        long startTime;
        // Every end method does the same lookup and remove. A known key yields its stored stamp
        // and frees the map entry. An unknown or already used key falls back to now, so cost_time
        // comes out as about 0. Example: stamp 1000 and now 1250 give cost_time 250; a second call
        // with the same key gives 0.
        if (startTimeMap.containsKey(index)) {
            startTime = startTimeMap.remove(index);
        } else {
            startTime = System.currentTimeMillis();
        }
        long costTime = System.currentTimeMillis() - startTime;

        // Unlike sendMessageSuccess, target_id and chat_type come from targetIdentity rather than
        // message.appCid. The same k1–k4 as the start event are repeated, so start and success can
        // be matched on them.
        IMBizLogBuilder builder = IMBizLogBuilder.make(Action.ACTION_SEND_MESSAGE_SUCCESS)
                .put("guid", message.mid)
                .put("module", MODULE_MESSAGE)
                .put("target_id", targetIdentity.getTargetId())
                .put("data_type", message.content.contentType)
                .put("trace_id", message.localid)
                .put("send_time", message.createdAt)
                .put("chat_type", targetIdentity.getChatType())
                .put("cost_time", costTime)
                .put("k1", forwardGuidList)
                .put("k2", originIdentity.getTargetId())
                .put("k3", originIdentity.getChatType())
                .put("k4", "combineForward");

        builder.commit();
    }

    /**
     * Logs only the ids of the deleted messages, in list order. A null list logs an empty id list
     * instead of failing.
     */
    public static void deleteMessages(ConversationIdentity identity, List<MessageInfo> messageInfoList) {
        List<String> guidList = new ArrayList<>();
        if (messageInfoList != null) {
            for (MessageInfo info : messageInfoList) {
                guidList.add(info.getMessageId());
            }
        }
        IMBizLogBuilder.make(Action.ACTION_DELETE_MESSAGE)
                .put("module", MODULE_MESSAGE)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("k1", guidList)
                .commit();
    }

    /**
     * Failure end of a local fetch. It repeats direction, start id and page size under k1–k3 and
     * adds cost_time plus the error code and message.
     */
    public static void fetchLocalMessageFail(long index, ConversationIdentity identity, int direction, long startMessageId, int pageSize, int errorCode, String errorMessage) {
        long startTime;
        if (startTimeMap.containsKey(index)) {
            startTime = startTimeMap.remove(index);
        } else {
            startTime = System.currentTimeMillis();
        }
        long costTime = System.currentTimeMillis() - startTime;

        IMBizLogBuilder.make(Action.ACTION_FETCH_LOCAL_MESSAGE_FAIL)
                .put("module", MODULE_MESSAGE)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("k1", direction)
                .put("k2", startMessageId)
                .put("k3", pageSize)
                .put("cost_time", costTime)
                .put("code", errorCode)
                .put("message", errorMessage)
                .commit();
    }

    /**
     * Starts timing a local page fetch. Direction, start message id and page size go under k1, k2
     * and k3, the same keys the local success and fail events reuse.
     */
    public static long fetchLocalMessageStart(ConversationIdentity identity, int direction, long startMessageId, int pageSize) {
        long startTime = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_FETCH_LOCAL_MESSAGE_START)
                .put("module", MODULE_MESSAGE)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("k1", direction)
                .put("k2", startMessageId)
                .put("k3", pageSize)
                .commit();
        long index = INDEX.getAndIncrement();
        startTimeMap.put(index, startTime);
        return index;
    }

    /**
     * Success end of a local fetch: the start event's fields plus cost_time.
     */
    public static void fetchLocalMessageSuccess(long index, ConversationIdentity identity, int direction, long startMessageId, int pageSize) {
        long startTime;
        if (startTimeMap.containsKey(index)) {
            startTime = startTimeMap.remove(index);
        } else {
            startTime = System.currentTimeMillis();
        }
        long costTime = System.currentTimeMillis() - startTime;

        IMBizLogBuilder.make(Action.ACTION_FETCH_LOCAL_MESSAGE_SUCCESS)
                .put("module", MODULE_MESSAGE)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("k1", direction)
                .put("k2", startMessageId)
                .put("k3", pageSize)
                .put("cost_time", costTime)
                .commit();
    }

    /**
     * Remote counterpart of fetchLocalMessageFail, with the same layout under the remote action
     * name.
     */
    public static void fetchRemoteMessageFail(long index, ConversationIdentity identity, int direction, long startMessageId, int pageSize, int errorCode, String errorMessage) {
        long startTime;
        if (startTimeMap.containsKey(index)) {
            startTime = startTimeMap.remove(index);
        } else {
            startTime = System.currentTimeMillis();
        }
        long costTime = System.currentTimeMillis() - startTime;
        IMBizLogBuilder.make(Action.ACTION_FETCH_REMOTE_MESSAGE_FAIL)
                .put("module", MODULE_MESSAGE)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("k1", direction)
                .put("k2", startMessageId)
                .put("k3", pageSize)
                .put("cost_time", costTime)
                .put("code", errorCode)
                .put("message", errorMessage)
                .commit();
    }

    /**
     * Remote fetch start. It returns the key that fetchRemoteMessageSuccess or
     * fetchRemoteMessageFail takes as index.
     */
    public static long fetchRemoteMessageStart(ConversationIdentity identity, int direction, long startMessageId, int pageSize) {
        long startTime = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_FETCH_REMOTE_MESSAGE_START)
                .put("module", MODULE_MESSAGE)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("k1", direction)
                .put("k2", startMessageId)
                .put("k3", pageSize)
                .commit();
        long index = INDEX.getAndIncrement();
        startTimeMap.put(index, startTime);
        return index;
    }

    /**
     * The start event's k1–k3 plus the elapsed cost_time.
     */
    public static void fetchRemoteMessageSuccess(long index, ConversationIdentity identity, int direction, long startMessageId, int pageSize) {
        long startTime;
        if (startTimeMap.containsKey(index)) {
            startTime = startTimeMap.remove(index);
        } else {
            startTime = System.currentTimeMillis();
        }
        long costTime = System.currentTimeMillis() - startTime;

        IMBizLogBuilder.make(Action.ACTION_FETCH_REMOTE_MESSAGE_SUCCESS)
                .put("module", MODULE_MESSAGE)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("k1", direction)
                .put("k2", startMessageId)
                .put("k3", pageSize)
                .put("cost_time", costTime).commit();
    }

    /**
     * Starts timing a plain forward. Fields match combineForwardMessageStart except that k4 is
     * "forward", and sendForwardMessageSuccess takes the returned key.
     */
    public static long forwardMessage(ConversationIdentity originIdentity, ConversationIdentity targetIdentity, ArrayList<String> forwardGuidList) {
        long startTime = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_SEND_MESSAGE)
                .put("module", MODULE_MESSAGE)
                .put("target_id", targetIdentity.getTargetId())
                .put("chat_type", targetIdentity.getChatType())
                .put("k1", forwardGuidList)
                .put("k2", originIdentity.getTargetId())
                .put("k3", originIdentity.getChatType())
                .put("k4", "forward")
                .commit();
        long index = INDEX.getAndIncrement();
        startTimeMap.put(index, startTime);
        return index;
    }

    /**
     * Untimed event: the message id goes under guid, page size under k1 and position under k2.
     */
    public static void loadTopicMessageDetail(ConversationIdentity identity, String guid, int pageSize, int position) {
        IMBizLogBuilder.make(Action.ACTION_LOAD_TOPIC_MESSAGE_DETAIL)
                .put("module", MODULE_MESSAGE)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("guid", guid)
                .put("k1", pageSize)
                .put("k2", position)
                .commit();
    }

    /**
     * Untimed event: operateCid goes under guid, and the body text and body type under k1 and k2.
     */
    public static void recallMessage(ConversationIdentity identity, String operateCid, String messageBody, int bodyType) {
        IMBizLogBuilder.make(Action.ACTION_RECALL_MESSAGE)
                .put("module", MODULE_MESSAGE)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("guid", operateCid)
                .put("k1", messageBody)
                .put("k2", bodyType)
                .commit();
    }

    /**
     * Logs one event with the batch size under k1, counted by CollectionsUtil.size.
     */
    public static void receiveMessage(List<MessageInfo> messageInfoList) {
        IMBizLogBuilder.make(Action.ACTION_RECEIVE_MESSAGE)
                .put("module", MODULE_MESSAGE)
                .put("k1", CollectionsUtil.size(messageInfoList))
                .commit();
        // Only when Env reports debug, one extra event is logged per message. Its cost_time is now
        // minus the message's send time: for example, now 5000 and send time 4200 give 800.
        if (Env.getInstance().isDebug()) {
            for (MessageInfo messageInfo : messageInfoList) {
                IMBizLogBuilder.make(Action.ACTION_RECEIVE_MESSAGE_TIME)
                        .put("module", MODULE_MESSAGE)
                        .put("cost_time", System.currentTimeMillis() - messageInfo.getSendTime())
                        .put("k1", messageInfo.getMessageId())
                        .commit();
            }
        }
    }

    public static long replyMessage(ConversationIdentity identity, MessageInfo replyToMessageInfo, String messageId) {
        long startTime = System.currentTimeMillis();
        // Starts timing a reply. data_type, trace_id, send_time and the mention flag are all read
        // from replyToMessageInfo, and messageId goes under k2. k1 is "0" only when the at-list is
        // empty and isAtAll is false; an empty list with isAtAll true still gives "1".
        IMBizLogBuilder.make(Action.ACTION_SEND_MESSAGE)
                .put("module", MODULE_MESSAGE)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("data_type", replyToMessageInfo.getDataType())
                .put("trace_id", replyToMessageInfo.getLocalId())
                .put("send_time", replyToMessageInfo.getSendTime())
                .put("k1", (CollectionsUtil.isEmpty(replyToMessageInfo.getAtInfo().atUidList) && !replyToMessageInfo.getAtInfo().isAtAll) ? "0" : "1")
                .put("k2", messageId)
                .put("k4", "reply")
                .commit();
        long index = INDEX.getAndIncrement();
        startTimeMap.put(index, startTime);
        return index;
    }

    /**
     * Ends a reply timing. target_id comes from message.appCid and no chat_type is logged;
     * replyToMessageId goes under k1.
     */
    public static void replyMessageSuccess(long index, AIMPubMessage message, String replyToMessageId) {
        long startTime;
        if (startTimeMap.containsKey(index)) {
            startTime = startTimeMap.remove(index);
        } else {
            startTime = System.currentTimeMillis();
        }
        long costTime = System.currentTimeMillis() - startTime;

        IMBizLogBuilder builder = IMBizLogBuilder.make(Action.ACTION_SEND_MESSAGE_SUCCESS)
                .put("guid", message.mid)
                .put("module", MODULE_MESSAGE)
                .put("target_id", message.appCid)
                .put("data_type", message.content.contentType)
                .put("trace_id", message.localid)
                .put("send_time", message.createdAt)
                .put("cost_time", costTime)
                .put("k1", replyToMessageId)
                .put("k4", "reply");
        builder.commit();
    }

    /**
     * Starts timing a resend. Only the message id is available here; it is logged as trace_id,
     * with "resend" under k4.
     */
    public static long resendMessage(ConversationIdentity identity, String messageId) {
        long startTime = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_SEND_MESSAGE)
                .put("module", MODULE_MESSAGE)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("trace_id", messageId)
                .put("k4", "resend")
                .commit();
        long index = INDEX.getAndIncrement();
        startTimeMap.put(index, startTime);
        return index;
    }

    /**
     * Same layout as sendMessageSuccess except for "resend" under k4. Send and resend success
     * therefore share one action name and differ only by k4.
     */
    public static void resendMessageSuccess(long index, AIMPubMessage message) {
        long startTime;
        if (startTimeMap.containsKey(index)) {
            startTime = startTimeMap.remove(index);
        } else {
            startTime = System.currentTimeMillis();
        }
        long costTime = System.currentTimeMillis() - startTime;

        IMBizLogBuilder.make(Action.ACTION_SEND_MESSAGE_SUCCESS)
                .put("module", MODULE_MESSAGE)
                .put("guid", message.mid)
                .put("target_id", message.appCid)
                .put("data_type", message.content.contentType)
                .put("trace_id", message.localid)
                .put("send_time", message.createdAt)
                .put("cost_time", costTime)
                .put("k4", "resend")
                .commit();
    }

    /**
     * Ends a forward timing. No sent message is passed in, so no guid, data_type or trace_id is
     * logged, only the two conversations, the forwarded ids and cost_time.
     */
    public static void sendForwardMessageSuccess(long index, ConversationIdentity originIdentity, ConversationIdentity targetIdentity, ArrayList<String> forwardGuidList) {
        long startTime;
        if (startTimeMap.containsKey(index)) {
            startTime = startTimeMap.remove(index);
        } else {
            startTime = System.currentTimeMillis();
        }
        long costTime = System.currentTimeMillis() - startTime;

        IMBizLogBuilder builder = IMBizLogBuilder.make(Action.ACTION_SEND_MESSAGE_SUCCESS)
                .put("module", MODULE_MESSAGE)
                .put("target_id", targetIdentity.getTargetId())
                .put("chat_type", targetIdentity.getChatType())
                .put("cost_time", costTime)
                .put("k1", forwardGuidList)
                .put("k2", originIdentity.getTargetId())
                .put("k3", originIdentity.getChatType())
                .put("k4", "forward");
        builder.commit();
    }

    /**
     * Starts timing an ordinary send. The data type, local id and send time of messageInfo go
     * under data_type, trace_id and send_time. k1 is "1" if the message mentions anyone or
     * everyone, otherwise "0".
     */
    public static long sendMessage(ConversationIdentity identity, MessageInfo messageInfo) {
        long startTime = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_SEND_MESSAGE)
                .put("module", MODULE_MESSAGE)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("data_type", messageInfo.getDataType())
                .put("trace_id", messageInfo.getLocalId())
                .put("send_time", messageInfo.getSendTime())
                .put("k1", (CollectionsUtil.isEmpty(messageInfo.getAtInfo().atUidList) && !messageInfo.getAtInfo().isAtAll) ? "0" : "1")
                .put("k4", "send")
                .commit();
        long index = INDEX.getAndIncrement();
        startTimeMap.put(index, startTime);
        return index;
    }

    /**
     * Failure end of a send: error.code and error.reason go under code and message, next to
     * cost_time and the conversation from identity.
     */
    public static void sendMessageFail(long index, ConversationIdentity identity, DPSError error) {
        long startTime;
        if (startTimeMap.containsKey(index)) {
            startTime = startTimeMap.remove(index);
        } else {
            startTime = System.currentTimeMillis();
        }
        long costTime = System.currentTimeMillis() - startTime;
        IMBizLogBuilder.make(Action.ACTION_SEND_MESSAGE_FAIL)
                .put("module", MODULE_MESSAGE)
                .put("code", error.code)
                .put("cost_time", costTime)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("message", error.reason)
                .commit();
    }

    /**
     * Success end of a send. Every field except cost_time comes from the message, and target_id is
     * message.appCid, so no chat_type is logged.
     */
    public static void sendMessageSuccess(long index, AIMPubMessage message) {
        long startTime;
        if (startTimeMap.containsKey(index)) {
            startTime = startTimeMap.remove(index);
        } else {
            startTime = System.currentTimeMillis();
        }
        long costTime = System.currentTimeMillis() - startTime;

        IMBizLogBuilder builder = IMBizLogBuilder.make(Action.ACTION_SEND_MESSAGE_SUCCESS);
        builder.put("guid", message.mid)
                .put("module", MODULE_MESSAGE)
                .put("target_id", message.appCid)
                .put("data_type", message.content.contentType)
                .put("trace_id", message.localid)
                .put("send_time", message.createdAt)
                .put("cost_time", costTime)
                .put("k4", "send");
        builder.commit();
    }

    /**
     * Action names passed to IMBizLogBuilder.make; interface fields are implicitly public static
     * final. Every send variant (send, reply, resend, forward, combineForward) starts under
     * ACTION_SEND_MESSAGE and succeeds under ACTION_SEND_MESSAGE_SUCCESS, so the variants are told
     * apart by k4.
     */
    public interface Action {
        String ACTION_SEND_MESSAGE = "action_send_message";
        String ACTION_SEND_MESSAGE_FAIL = "action_send_message_fail";
        String ACTION_SEND_MESSAGE_SUCCESS = "action_send_message_success";
        String ACTION_RECEIVE_MESSAGE = "action_receive_message";
        String ACTION_RECEIVE_MESSAGE_TIME = "action_receive_message_time";
        String ACTION_FETCH_REMOTE_MESSAGE_START = "action_fetch_remote_message_start";
        String ACTION_FETCH_REMOTE_MESSAGE_FAIL = "action_fetch_remote_message_fail";
        String ACTION_FETCH_REMOTE_MESSAGE_SUCCESS = "action_fetch_remote_message_success";
        String ACTION_FETCH_LOCAL_MESSAGE_START = "action_fetch_local_message_start";
        String ACTION_FETCH_LOCAL_MESSAGE_FAIL = "action_fetch_local_message_fail";
        String ACTION_FETCH_LOCAL_MESSAGE_SUCCESS = "action_fetch_local_message_success";
        String ACTION_CLEAR_CVS_AND_MESSAGES = "action_clear_cvs_and_messages";
        String ACTION_CLEAR_MESSAGES = "action_clear_messages";
        String ACTION_RECALL_MESSAGE = "action_recall_message";
        String ACTION_LOAD_TOPIC_MESSAGE_DETAIL = "action_load_topic_message_detail";
        String ACTION_DELETE_MESSAGE = "action_delete_message";
    }
}
