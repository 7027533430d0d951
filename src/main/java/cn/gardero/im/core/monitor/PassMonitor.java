/*
 * Records analytics events for instant-messaging operations by building one IMBizLogBuilder record
 * per call, filling named fields with put and sending it with commit. Most operations come in
 * groups of three: a start method notes the wall-clock time, takes a fresh id from the shared
 * counter and stores that time in the shared map under the id. The matching success or fail method
 * later takes the time back out by that id and reports cost_time as the elapsed milliseconds. The
 * other methods log single failure or callback events with no timing, and every event name comes
 * from the nested Action constants.
 */
package cn.gardero.im.core.monitor;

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

/**
 * Every member is static, so all callers in the process share one id counter and one map of
 * pending start times. Callers must carry the id returned by a start method to its finishing call,
 * because that id is the only link between the two events.
 */
public class PassMonitor {

    /**
     * Pending start times in epoch milliseconds, keyed by the id a start method returned. Every
     * start method adds an entry, and within this class an entry is removed only when a success or
     * fail method receives its id. An id that never gets a finishing call keeps its entry for the
     * life of the process.
     */
    public static final ConcurrentHashMap<Long, Long> startTimeMap = new ConcurrentHashMap<>();
    /**
     * Id source shared by every start method, so ids are unique across all operation types rather
     * than per operation. getAndIncrement returns the value before adding one, so the first start
     * call in the process gets 0 and the next gets 1.
     */
    public static final AtomicLong INDEX = new AtomicLong(0);

    /**
     * A single failure event with no timing and no id. The list of member ids is put into k1 as
     * the list object itself, and code and message are the caller's values, unchanged.
     */
    public static void addGroupMembersFail(String groupId, List<String> memberIds, int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_ADD_MEMBER_FAIL)
                .put("target_id", groupId)
                .put("k1", memberIds)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    /**
     * Logs a failed clear of a conversation together with its messages, copying code and reason
     * from the DPSError. Neither identity nor error is checked for null before its fields are
     * read.
     */
    public static void clearCvsAndMessagesFail(long id, ConversationIdentity identity, DPSError error) {
        // If the id has an entry, remove returns its start time and frees the slot. Otherwise the
        // current time is used, so an unknown id, or a second finishing call for the same id,
        // gives a cost_time near 0 instead of an error.
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        // Example: the start method stored 1000 ms and this line runs at 1250 ms, so cost_time is
        // 250. The same two-step calculation is repeated in every finishing method below.
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_CLEAR_CVS_AND_MESSAGES_FAIL)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("code", error.code)
                .put("message", error.reason)
                .commit();
    }

    /**
     * Opens the timing pair for clearing a conversation and its messages. Pass the returned id to
     * clearCvsAndMessagesSuccess or clearCvsAndMessagesFail to report the elapsed time and remove
     * the map entry.
     */
    public static long clearCvsAndMessagesStart(ConversationIdentity identity) {
        // The time is read before the start event is committed, so the reported cost also covers
        // the time spent committing this event.
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_CLEAR_CVS_AND_MESSAGES_START)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .commit();
        // The map entry is written only after the id is drawn, and the id reaches the caller only
        // on return, so a finishing call made with this id will find the entry.
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Success side of the clear-conversation-and-messages pair. It reports the target and the
     * elapsed milliseconds and carries no error fields.
     */
    public static void clearCvsAndMessagesSuccess(long id, ConversationIdentity identity) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_CLEAR_CVS_AND_MESSAGES_SUCCESS)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("target_id", identity.getTargetId())
                .commit();
    }

    /**
     * Failure side of the clear-messages pair. It reads the stored start time in the same way as
     * the other finishing methods and copies code and reason from the DPSError.
     */
    public static void clearMessagesFail(long id, ConversationIdentity identity, DPSError error) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_CLEAR_MESSAGES_FAIL)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("code", error.code)
                .put("message", error.reason)
                .commit();
    }

    /**
     * Opens the clear-messages timing pair and logs the target id and chat type. The returned id
     * belongs to clearMessagesSuccess or clearMessagesFail.
     */
    public static long clearMessagesStart(ConversationIdentity identity) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_CLEAR_MESSAGES_START)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .commit();
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Success side of the clear-messages pair. It reports the target and cost_time, and an id with
     * no entry gives a cost near 0.
     */
    public static void clearMessagesSuccess(long id, ConversationIdentity identity) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_CLEAR_MESSAGES_SUCCESS)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("target_id", identity.getTargetId())
                .commit();
    }

    /**
     * Failure side of the clear-unread-count pair. It removes the id's start time if present and
     * logs the DPSError's code and reason.
     */
    public static void clearUnreadCountFail(long id, ConversationIdentity identity, DPSError error) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_CLEAR_UNREAD_COUNT_FAIL)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("code", error.code)
                .put("message", error.reason)
                .commit();
    }

    /**
     * Opens the clear-unread-count timing pair, logging target and chat type before it stores the
     * start time under a new id.
     */
    public static long clearUnreadCountStart(ConversationIdentity identity) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_CLEAR_UNREAD_COUNT_START)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .commit();
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Success side of the clear-unread-count pair. It reports elapsed milliseconds for the id
     * returned by clearUnreadCountStart.
     */
    public static void clearUnreadCountSuccess(long id, ConversationIdentity identity) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_CLEAR_UNREAD_COUNT_SUCCESS)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("target_id", identity.getTargetId())
                .commit();
    }

    /**
     * Failure side of the combined-forward pair. Only one identity is passed here, and its target
     * and chat type are logged next to the error's code and reason.
     */
    public static void combineForwardMessageFail(long id, ConversationIdentity identity, DPSError error) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_COMBINE_FORWARD_MESSAGE_FAIL)
                .put("code", error.code)
                .put("cost_time", costTime)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("message", error.reason)
                .commit();
    }

    /**
     * Opens the combined-forward timing pair. target_id and chat_type describe the destination
     * conversation (toIdentity), while k2 and k3 hold the source conversation and k1 holds the
     * list of message ids. k4 holds the literal "combineForward", which sets these events apart
     * from plain forwards, whose k4 is "forward".
     */
    public static long combineForwardMessageStart(
            ConversationIdentity fromIdentity,
            ConversationIdentity toIdentity,
            ArrayList<String> guids) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_COMBINE_FORWARD_MESSAGE_START)
                .put("target_id", toIdentity.getTargetId())
                .put("chat_type", toIdentity.getChatType())
                .put("k1", guids)
                .put("k2", fromIdentity.getTargetId())
                .put("k3", fromIdentity.getChatType())
                .put("k4", "combineForward")
                .commit();
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Success side of the combined-forward pair. It adds fields of the resulting AIMPubMessage:
     * mid as guid, content type as data_type, localid as trace_id and createdAt as send_time. It
     * repeats the start event's k1 to k4, so the success record can be read without its start
     * record. Both message and message.content are dereferenced, so neither may be null.
     */
    public static void combineForwardMessageSuccess(
            long id, ConversationIdentity fromIdentity,
            ConversationIdentity toIdentity,
            ArrayList<String> guids,
            AIMPubMessage message) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_COMBINE_FORWARD_MESSAGE_SUCCESS)
                .put("guid", message.mid)
                .put("target_id", toIdentity.getTargetId())
                .put("data_type", message.content.contentType)
                .put("trace_id", message.localid)
                .put("send_time", message.createdAt)
                .put("chat_type", toIdentity.getChatType())
                .put("cost_time", costTime)
                .put("k1", guids)
                .put("k2", fromIdentity.getTargetId())
                .put("k3", fromIdentity.getChatType())
                .put("k4", "combineForward").commit();
    }

    /**
     * cost_time here is the caller's double, logged unchanged. It is not derived from
     * startTimeMap, and no id is involved.
     */
    public static void connectSuccess(double second) {
        IMBizLogBuilder.make(Action.ACTION_CONNECT_SUCCESS)
                .put("cost_time", second)
                .commit();
    }

    /**
     * A single event with no timing, logged under ACTION_CREATE_GROUP. k1, k2 and k3 hold the
     * group name, the icon and the member count, followed by the caller's code and message.
     */
    public static void createGroupFail(String groupName, String groupIcon, int memberCount, int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_CREATE_GROUP)
                .put("k1", groupName)
                .put("k2", groupIcon)
                .put("k3", memberCount)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    /**
     * Failure side of the single-conversation creation pair. target_id is the opponent's id string
     * rather than a ConversationIdentity, so no chat type is logged.
     */
    public static void createSingleConversationFail(long id, String opponentAccountUniqueId, DPSError error) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_CREATE_SINGLE_CVS_FAIL)
                .put("target_id", opponentAccountUniqueId)
                .put("cost_time", costTime)
                .put("code", error.code)
                .put("message", error.reason)
                .commit();
    }

    /**
     * Opens the single-conversation creation pair. Only the opponent id is logged before the start
     * time is stored under a new id.
     */
    public static long createSingleConversationStart(String opponentAccountUniqueId) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_CREATE_SINGLE_CVS_START)
                .put("target_id", opponentAccountUniqueId)
                .commit();
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Success side of single-conversation creation. It reports the opponent id and the elapsed
     * milliseconds for the id from createSingleConversationStart.
     */
    public static void createSingleConversationSuccess(long id, String opponentAccountUniqueId) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_CREATE_SINGLE_CVS_SUCCESS)
                .put("target_id", opponentAccountUniqueId)
                .put("cost_time", costTime)
                .commit();
    }

    /**
     * Failure side of the delete-conversation pair. It logs target, cost and the DPSError's code
     * and reason.
     */
    public static void deleteConversationFail(long id, ConversationIdentity identity, DPSError error) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_DELETE_CVS_FAIL)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("code", error.code)
                .put("message", error.reason)
                .commit();
    }

    /**
     * Opens the delete-conversation timing pair with target and chat type. The returned id belongs
     * to deleteConversationSuccess or deleteConversationFail.
     */
    public static long deleteConversationStart(ConversationIdentity identity) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_DELETE_CVS_START)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .commit();
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Success side of the delete-conversation pair. It reports the target and cost_time.
     */
    public static void deleteConversationSuccess(long id, ConversationIdentity identity) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_DELETE_CVS_SUCCESS)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("target_id", identity.getTargetId())
                .commit();
    }

    /**
     * Failure side of the delete-messages pair. Unlike the other fail methods, it takes a plain
     * int code and message string instead of a DPSError.
     */
    public static void deleteMessagesFail(
            long id,
            ConversationIdentity identity,
            List<MessageInfo> messageInfos,
            int code,
            String message) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        // Each MessageInfo is reduced to its message id for k1, in list order. messageInfos is
        // iterated without a null check, so it must not be null, and an empty list logs an empty
        // k1.
        List<Object> guids = new ArrayList<>();
        for (MessageInfo item : messageInfos) {
            guids.add(item.getMessageId());
        }
        IMBizLogBuilder.make(Action.ACTION_DELETE_MESSAGE_FAIL)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("cost_time", costTime)
                .put("k1", guids)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    /**
     * Opens the delete-messages timing pair. Its k1 holds the ids of the messages about to be
     * deleted.
     */
    public static long deleteMessagesStart(ConversationIdentity identity, List<MessageInfo> messageInfoList) {
        long now = System.currentTimeMillis();
        List<Object> guids = new ArrayList<>();
        // A null list is accepted here and logs an empty k1. The matching success and fail methods
        // iterate their list without this check.
        if (messageInfoList != null) {
            for (MessageInfo item : messageInfoList) {
                guids.add(item.getMessageId());
            }
        }
        IMBizLogBuilder.make(Action.ACTION_DELETE_MESSAGE_START)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("k1", guids)
                .commit();
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Success side of the delete-messages pair. It rebuilds the id list from messageInfos in the
     * same way as the fail method, so the list must be non-null.
     */
    public static void deleteMessagesSuccess(
            long id,
            ConversationIdentity identity,
            List<MessageInfo> messageInfos) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        List<Object> guids = new ArrayList<>();
        for (MessageInfo item : messageInfos) {
            guids.add(item.getMessageId());
        }
        IMBizLogBuilder.make(Action.ACTION_DELETE_MESSAGE_SUCCESS)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("cost_time", costTime)
                .put("k1", guids)
                .commit();
    }

    /**
     * A single failure event for dismissing a group, with the caller's code and message and no
     * timing.
     */
    public static void dismissGroupFail(String groupId, int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_DISMISS_GROUP_FAIL)
                .put("target_id", groupId)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    /**
     * Failure side of the plain forward pair. It logs one identity's target and chat type, and the
     * code and reason from the DPSError.
     */
    public static void forwardMessageFail(long id, ConversationIdentity identity, DPSError error) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_FORWARD_MESSAGE_FAIL)
                .put("code", error.code)
                .put("cost_time", costTime)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("message", error.reason)
                .commit();
    }

    /**
     * Opens the plain forward timing pair. The field layout matches combineForwardMessageStart:
     * destination in target_id and chat_type, source in k2 and k3, ids in k1. Only k4 differs,
     * holding "forward".
     */
    public static long forwardMessageStart(
            ConversationIdentity fromIdentity,
            ConversationIdentity toIdentity,
            ArrayList<String> guids) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_FORWARD_MESSAGE_START)
                .put("target_id", toIdentity.getTargetId())
                .put("chat_type", toIdentity.getChatType())
                .put("k1", guids)
                .put("k2", fromIdentity.getTargetId())
                .put("k3", fromIdentity.getChatType())
                .put("k4", "forward")
                .commit();
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Success side of the plain forward pair. Unlike the combined-forward success, it takes no
     * resulting message, so it logs no guid, data_type or send_time.
     */
    public static void forwardMessageSuccess(
            long id, ConversationIdentity fromIdentity,
            ConversationIdentity toIdentity,
            ArrayList<String> guids) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_FORWARD_MESSAGE_SUCCESS)
                .put("target_id", toIdentity.getTargetId())
                .put("chat_type", toIdentity.getChatType())
                .put("cost_time", costTime)
                .put("k1", guids)
                .put("k2", fromIdentity.getTargetId())
                .put("k3", fromIdentity.getChatType())
                .put("k4", "forward").commit();
    }

    /**
     * Logs only the group id and a message built by string concatenation from the error object,
     * with no code field. Concatenation turns a null error into the text "null" instead of
     * throwing.
     */
    public static void getGroupInfoFail(String groupId, DPSError error) {
        IMBizLogBuilder.make(Action.ACTION_GET_GROUP_FAIL)
                .put("target_id", groupId)
                .put("message", "" + error)
                .commit();
    }

    /**
     * A single failure event for looking up a group member. k1 holds the member's id alongside the
     * group id, code and message.
     */
    public static void getGroupMemberByTargetFail(String groupId, String openId, int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_GET_GROUP_MEMBERS_BY_TARGET_FAIL)
                .put("target_id", groupId)
                .put("k1", openId)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    /**
     * A single failure event for a paged member query. The page index and page size are kept in k1
     * and k2, so the failing request can be identified.
     */
    public static void getGroupMembersByPageFail(String groupId, int page, int size, int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_GET_GROUP_MEMBERS_BY_PAGE_FAIL)
                .put("target_id", groupId)
                .put("k1", page)
                .put("k2", size)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    /**
     * A single failure event for fetching a group's members, with the group id, code and message.
     */
    public static void getGroupMembersFail(String groupId, int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_GET_MEMBER_FAIL)
                .put("target_id", groupId)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    /**
     * Logs code and message under ACTION_GET_GROUP_MUTE_MEMBERS, whose name has no fail suffix,
     * for the given group id.
     */
    public static void getGroupMuteMembers(String groupId, int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_GET_GROUP_MUTE_MEMBERS)
                .put("target_id", groupId)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    /**
     * A single failure event for listing the user's groups. No group or target id is logged.
     */
    public static void getMyGroupsFail(int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_GET_MY_GROUPS_FAIL)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    /**
     * Failure side of the list-all-conversations pair. No target is involved, so only cost and the
     * error's code and reason are logged.
     */
    public static void listAllCvsFail(long id, DPSError error) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_LIST_ALL_CVS_FAIL)
                .put("cost_time", costTime)
                .put("code", error.code)
                .put("message", error.reason)
                .commit();
    }

    /**
     * Opens the list-all-conversations timing pair. The start event carries no fields beyond its
     * action name.
     */
    public static long listAllCvsStart() {
        IMBizLogBuilder.make(Action.ACTION_LIST_ALL_CVS_START)
                .commit();
        long id = INDEX.getAndIncrement();
        // The time is read after the start event is committed, so unlike the other start methods,
        // the commit is left out of the reported cost.
        long now = System.currentTimeMillis();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Success side of listing all conversations. k1 holds the count supplied by the caller; it is
     * not counted here.
     */
    public static void listAllCvsSuccess(long id, int cvsCount) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_LIST_ALL_CVS_SUCCESS)
                .put("cost_time", costTime)
                .put("k1", cvsCount)
                .commit();
    }

    /**
     * Failure side of the load-conversation pair. It logs target, cost and the error's code and
     * reason.
     */
    public static void loadCvsFail(long id, ConversationIdentity identity, DPSError error) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_LOAD_CVS_FAIL)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("code", error.code)
                .put("message", error.reason)
                .commit();
    }

    /**
     * Opens the load-conversation timing pair. Only target_id is logged, without chat type.
     */
    public static long loadCvsStart(ConversationIdentity identity) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_LOAD_CVS_START)
                .put("target_id", identity.getTargetId())
                .commit();
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Success side of the load-conversation pair. It reports the target and the elapsed
     * milliseconds.
     */
    public static void loadCvsSuccess(long id, ConversationIdentity identity) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_LOAD_CVS_SUCCESS)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("target_id", identity.getTargetId())
                .commit();
    }

    /**
     * Failure side of the conversation-position pair, with the DPSError's code and reason.
     */
    public static void modifyConversationPositionFail(long id, ConversationIdentity identity, DPSError error) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_MODIFY_CVS_POSITION_FAIL)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("code", error.code)
                .put("message", error.reason)
                .commit();
    }

    /**
     * Opens the conversation-position timing pair with target and chat type. The returned id
     * belongs to modifyConversationPositionSuccess or modifyConversationPositionFail.
     */
    public static long modifyConversationPositionStart(ConversationIdentity identity) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_MODIFY_CVS_POSITION_START)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .commit();
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Success side of the conversation-position pair. It reports the target and cost_time.
     */
    public static void modifyConversationPositionSuccess(long id, ConversationIdentity identity) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_MODIFY_CVS_POSITION_SUCCESS)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("target_id", identity.getTargetId())
                .commit();
    }

    /**
     * Failure side of the remind-type pair. The stored start time is taken out in the same way as
     * in the other finishing methods.
     */
    public static void modifyConversationRemindTypeFail(long id, ConversationIdentity identity, DPSError error) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_MODIFY_CVS_REMIND_TYPE_FAIL)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("code", error.code)
                .put("message", error.reason)
                .commit();
    }

    /**
     * Opens the remind-type timing pair with target and chat type.
     */
    public static long modifyConversationRemindTypeStart(ConversationIdentity identity) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_MODIFY_CVS_REMIND_TYPE_START)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .commit();
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Success side of the remind-type pair. It reports elapsed milliseconds for the id from
     * modifyConversationRemindTypeStart.
     */
    public static void modifyConversationRemindTypeSuccess(long id, ConversationIdentity identity) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_MODIFY_CVS_REMIND_TYPE_SUCCESS)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("target_id", identity.getTargetId())
                .commit();
    }

    /**
     * Failure side of the conversation local-data pair. It is logged under
     * ACTION_MODIFY_LOCAL_DATA_FAIL.
     */
    public static void modifyCvsLocalDataFail(long id, ConversationIdentity identity, DPSError error) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_MODIFY_LOCAL_DATA_FAIL)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("code", error.code)
                .put("message", error.reason)
                .commit();
    }

    /**
     * Opens the conversation local-data timing pair with target and chat type. Events use the
     * ACTION_MODIFY_LOCAL_DATA names.
     */
    public static long modifyCvsLocalDataStart(ConversationIdentity identity) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_MODIFY_LOCAL_DATA_START)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .commit();
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Success side of the conversation local-data pair. It reports the target and cost_time.
     */
    public static void modifyCvsLocalDataSuccess(long id, ConversationIdentity identity) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_MODIFY_LOCAL_DATA_SUCCESS)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("target_id", identity.getTargetId())
                .commit();
    }

    /**
     * A single failure event carrying only code and message; no group id is logged.
     */
    public static void modifyGroupIconFail(int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_MODIFY_GROUP_ICON_FAIL)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    /**
     * A single mute failure event carrying only code and message.
     */
    public static void muteFail(int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_MUTE_FAIL)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    /**
     * Logs one event per message, in list order, so an empty list logs nothing. A null list throws
     * when the loop starts.
     */
    public static void onAddMessages(List<AIMPubMessage> messageList) {
        for (AIMPubMessage item : messageList) {
            // k1 holds the numeric value of the content type, not the type object used as
            // data_type in the send success records. k2 to k6 copy the recall flag, both
            // extensions, createdAt and mid.
            IMBizLogBuilder.make(Action.ACTION_ON_ADD_MESSAGES)
                    .put("target_id", item.appCid)
                    .put("k1", item.content.contentType.getValue())
                    .put("k2", item.isRecall)
                    .put("k3", item.userExtension)
                    .put("k4", item.localExtension)
                    .put("k5", item.createdAt)
                    .put("k6", item.mid)
                    .commit();
        }

    }

    /**
     * Uses the same per-message field layout as onAddMessages; only the action name differs. Each
     * message and its content must be non-null.
     */
    public static void onRecallMessages(List<AIMPubMessage> messageList) {
        for (AIMPubMessage item : messageList) {
            IMBizLogBuilder.make(Action.ACTION_ON_RECALL_MESSAGES)
                    .put("target_id", item.appCid)
                    .put("k1", item.content.contentType.getValue())
                    .put("k2", item.isRecall)
                    .put("k3", item.userExtension)
                    .put("k4", item.localExtension)
                    .put("k5", item.createdAt)
                    .put("k6", item.mid)
                    .commit();
        }
    }

    /**
     * A single failure event for leaving a group, with the group id, code and message.
     */
    public static void quitGroupFail(String groupId, int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_QUIT_GROUP_FAIL)
                .put("target_id", groupId)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    /**
     * A single failure event for removing members. The member id list goes into k1 as given.
     */
    public static void removeGroupMembersFail(String groupId, List<String> memberIds, int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_REMOVE_MEMBER_FAIL)
                .put("target_id", groupId)
                .put("k1", memberIds)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    /**
     * Start method of the reply pair, even though its name has no Start suffix. data_type,
     * trace_id and send_time come from the MessageInfo argument, k2 holds the content text and k4
     * holds "reply". Pass the returned id to replyMessageSuccess or replyMessageFail.
     */
    public static long replyMessage(
            ConversationIdentity identity,
            MessageInfo replyMessage,
            String content) {
        long now = System.currentTimeMillis();
        // k1 is "0" only when the mention list is empty and isAtAll is false. Example: an empty
        // list with isAtAll true gives "1", and any non-empty list gives "1". getAtInfo must not
        // return null.
        IMBizLogBuilder.make(Action.ACTION_REPLY_MESSAGE_START)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("data_type", replyMessage.getDataType())
                .put("trace_id", replyMessage.getLocalId())
                .put("send_time", replyMessage.getSendTime())
                .put("k1", (CollectionsUtil.isEmpty(replyMessage.getAtInfo().atUidList) && !replyMessage.getAtInfo().isAtAll) ? "0" : "1")
                .put("k2", content)
                .put("k4", "reply").commit();

        // The start time is stored only after the event is committed, as in the other start
        // methods. The start time itself was read before the commit.
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Failure side of the reply pair. It logs the identity's target and chat type with the error's
     * code and reason.
     */
    public static void replyMessageFail(long id, ConversationIdentity identity, DPSError error) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_REPLY_MESSAGE_FAIL)
                .put("code", error.code)
                .put("cost_time", costTime)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("message", error.reason)
                .commit();
    }

    /**
     * Success side of the reply pair. It takes no identity, so target_id comes from the message's
     * appCid. The content goes into k1 here, while the start event put it in k2.
     */
    public static void replyMessageSuccess(
            long id,
            AIMPubMessage message,
            String content) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_REPLY_MESSAGE_SUCCESS)
                .put("guid", message.mid)
                .put("target_id", message.appCid)
                .put("data_type", message.content.contentType)
                .put("trace_id", message.localid)
                .put("send_time", message.createdAt)
                .put("cost_time", costTime)
                .put("k1", content)
                .put("k4", "reply").commit();
    }

    /**
     * Start method of the resend pair. trace_id is the caller's local id and k4 is "resend". The
     * returned id belongs to resendMessageSuccess or resendMessageFail.
     */
    public static long resendMessage(ConversationIdentity identity, String localId) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_RESEND_MESSAGE_START)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("trace_id", localId)
                .put("k4", "resend")
                .commit();
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Failure side of the resend pair. It logs the same fields as sendMessageFail under the resend
     * action.
     */
    public static void resendMessageFail(long id, ConversationIdentity identity, DPSError error) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_RESEND_MESSAGE_FAIL)
                .put("code", error.code)
                .put("cost_time", costTime)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("message", error.reason)
                .commit();
    }

    /**
     * Success side of the resend pair. All message fields come from the AIMPubMessage, and
     * target_id is its appCid.
     */
    public static void resendMessageSuccess(long id, AIMPubMessage message) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_RESEND_MESSAGE_SUCCESS)
                .put("guid", message.mid)
                .put("target_id", message.appCid)
                .put("data_type", message.content.contentType)
                .put("trace_id", message.localid)
                .put("send_time", message.createdAt)
                .put("cost_time", costTime)
                .put("k4", "send")
                .commit();
    }

    /**
     * Failure side of the save-draft pair. It logs target, cost and the error's code and reason.
     */
    public static void saveDraftFail(long id, ConversationIdentity identity, DPSError error) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_SAVE_DRAFT_FAIL)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("code", error.code)
                .put("message", error.reason)
                .commit();
    }

    /**
     * Opens the save-draft timing pair with target and chat type.
     */
    public static long saveDraftStart(ConversationIdentity identity) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_SAVE_DRAFT_START)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .commit();
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Success side of the save-draft pair. It reports the target and the elapsed milliseconds.
     */
    public static void saveDraftSuccess(long id, ConversationIdentity identity) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_SAVE_DRAFT_SUCCESS)
                .put("target_id", identity.getTargetId())
                .put("cost_time", costTime)
                .put("target_id", identity.getTargetId())
                .commit();
    }

    /**
     * Failure side of the send pair. code is put first, then cost, target, chat type and the
     * error's reason.
     */
    public static void sendMessageFail(long id, ConversationIdentity identity, DPSError error) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_SEND_MESSAGE_FAIL)
                .put("code", error.code)
                .put("cost_time", costTime)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("message", error.reason)
                .commit();
    }

    /**
     * Opens the send timing pair from the MessageInfo being sent. k1 marks whether the message
     * mentions anyone, using the same "0"/"1" rule as replyMessage, and k4 is "send".
     */
    public static long sendMessageStart(ConversationIdentity identity, MessageInfo messageInfo) {
        long now = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_SEND_MESSAGE_START)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("data_type", messageInfo.getDataType())
                .put("trace_id", messageInfo.getLocalId())
                .put("send_time", messageInfo.getSendTime())
                .put("k1", (CollectionsUtil.isEmpty(messageInfo.getAtInfo().atUidList) && !messageInfo.getAtInfo().isAtAll) ? "0" : "1")
                .put("k4", "send")
                .commit();
        long id = INDEX.getAndIncrement();
        startTimeMap.put(id, now);
        return id;
    }

    /**
     * Success side of the send pair. target_id comes from the sent message's appCid rather than an
     * identity, and guid is the message id.
     */
    public static void sendMessageSuccess(long id, AIMPubMessage message) {
        long beginTime = startTimeMap.containsKey(id) ? startTimeMap.remove(id) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - beginTime;
        IMBizLogBuilder.make(Action.ACTION_SEND_MESSAGE_SUCCESS)
                .put("guid", message.mid)
                .put("target_id", message.appCid)
                .put("data_type", message.content.contentType)
                .put("trace_id", message.localid)
                .put("send_time", message.createdAt)
                .put("cost_time", costTime)
                .put("k4", "send")
                .commit();
    }

    /**
     * A single failure event for muting a whole group. k1 records the boolean the caller asked
     * for, next to code and message.
     */
    public static void silenceAllFail(String groupId, boolean silenceAll, int code, String message) {
        IMBizLogBuilder.make(Action.ACTION_SILENCE_ALL_FAIL)
                .put("target_id", groupId)
                .put("k1", silenceAll)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    /**
     * Interface fields are implicitly public static final, so these are compile-time string
     * constants. Each one is passed to IMBizLogBuilder.make as the event name.
     */
    public interface Action {
        String ACTION_ADD_MEMBER_FAIL = "action_pass_add_member_fail";
        String ACTION_CLEAR_CVS_AND_MESSAGES_FAIL = "action_pass_clear_cvs_and_messages_fail";
        String ACTION_CLEAR_CVS_AND_MESSAGES_START = "action_pass_clear_cvs_and_messages_start";
        String ACTION_CLEAR_CVS_AND_MESSAGES_SUCCESS = "action_pass_clear_cvs_and_messages_success";
        String ACTION_CLEAR_MESSAGES_FAIL = "action_pass_clear_messages_fail";
        String ACTION_CLEAR_MESSAGES_START = "action_pass_clear_messages_start";
        String ACTION_CLEAR_MESSAGES_SUCCESS = "action_pass_clear_messages_success";
        String ACTION_CLEAR_UNREAD_COUNT_FAIL = "action_pass_clear_unread_count_fail";
        String ACTION_CLEAR_UNREAD_COUNT_START = "action_pass_clear_unread_count_start";
        String ACTION_CLEAR_UNREAD_COUNT_SUCCESS = "action_pass_clear_unread_count_success";
        String ACTION_COMBINE_FORWARD_MESSAGE_FAIL = "action_pass_combine_forward_message_fail";
        String ACTION_COMBINE_FORWARD_MESSAGE_START = "action_pass_combine_forward_message_start";
        String ACTION_COMBINE_FORWARD_MESSAGE_SUCCESS = "action_pass_combine_forward_message_success";
        /**
         * This is the only name here without the action_pass_ prefix. connectSuccess uses it.
         */
        String ACTION_CONNECT_SUCCESS = "action_connect_success";
        /**
         * createGroupFail uses this name even though it has no fail suffix.
         */
        String ACTION_CREATE_GROUP = "action_pass_create_group";
        String ACTION_CREATE_SINGLE_CVS_FAIL = "action_pass_create_single_cvs_fail";
        String ACTION_CREATE_SINGLE_CVS_START = "action_pass_create_single_cvs_start";
        String ACTION_CREATE_SINGLE_CVS_SUCCESS = "action_pass_create_single_cvs_success";
        String ACTION_DELETE_CVS_FAIL = "action_pass_delete_cvs_fail";
        String ACTION_DELETE_CVS_START = "action_pass_delete_cvs_start";
        String ACTION_DELETE_CVS_SUCCESS = "action_pass_delete_cvs_success";
        String ACTION_DELETE_MESSAGE_FAIL = "action_pass_delete_message_fail";
        String ACTION_DELETE_MESSAGE_START = "action_pass_delete_message_start";
        String ACTION_DELETE_MESSAGE_SUCCESS = "action_pass_delete_message_success";
        String ACTION_DISMISS_GROUP_FAIL = "action_pass_dismiss_group_fail";
        String ACTION_FORWARD_MESSAGE_FAIL = "action_pass_forward_message_fail";
        String ACTION_FORWARD_MESSAGE_START = "action_pass_forward_message_start";
        String ACTION_FORWARD_MESSAGE_SUCCESS = "action_pass_forward_message_success";
        String ACTION_GET_GROUP_FAIL = "action_pass_get_group_fail";
        String ACTION_GET_GROUP_MEMBERS_BY_PAGE_FAIL = "action_pass_get_group_members_by_page_fail";
        String ACTION_GET_GROUP_MEMBERS_BY_TARGET_FAIL = "action_pass_get_group_members_by_target_fail";
        /**
         * getGroupMuteMembers uses this name, which likewise has no fail suffix, for its code and
         * message.
         */
        String ACTION_GET_GROUP_MUTE_MEMBERS = "action_pass_get_group_mute_members";
        String ACTION_GET_MEMBER_FAIL = "action_pass_get_member_fail";
        String ACTION_GET_MY_GROUPS_FAIL = "action_pass_get_my_groups_fail";
        String ACTION_LIST_ALL_CVS_FAIL = "action_pass_list_all_cvs_fail";
        String ACTION_LIST_ALL_CVS_START = "action_pass_list_all_cvs_start";
        String ACTION_LIST_ALL_CVS_SUCCESS = "action_pass_list_all_cvs_success";
        String ACTION_LOAD_CVS_FAIL = "action_pass_load_cvs_fail";
        String ACTION_LOAD_CVS_START = "action_pass_load_cvs_start";
        String ACTION_LOAD_CVS_SUCCESS = "action_pass_load_cvs_success";
        String ACTION_MODIFY_CVS_POSITION_FAIL = "action_pass_modify_cvs_position_fail";
        String ACTION_MODIFY_CVS_POSITION_START = "action_pass_modify_cvs_position_start";
        String ACTION_MODIFY_CVS_POSITION_SUCCESS = "action_pass_modify_cvs_position_success";
        String ACTION_MODIFY_CVS_REMIND_TYPE_FAIL = "action_pass_modify_cvs_remind_type_fail";
        String ACTION_MODIFY_CVS_REMIND_TYPE_START = "action_pass_modify_cvs_remind_type_start";
        String ACTION_MODIFY_CVS_REMIND_TYPE_SUCCESS = "action_pass_modify_cvs_remind_type_success";
        String ACTION_MODIFY_GROUP_ICON_FAIL = "action_pass_modify_group_icon_fail";
        String ACTION_MODIFY_LOCAL_DATA_FAIL = "action_pass_modify_local_data_fail";
        String ACTION_MODIFY_LOCAL_DATA_START = "action_pass_modify_local_data_start";
        String ACTION_MODIFY_LOCAL_DATA_SUCCESS = "action_pass_modify_local_data_success";
        String ACTION_MUTE_FAIL = "action_pass_mute_fail";
        String ACTION_ON_ADD_MESSAGES = "action_pass_on_add_messages";
        String ACTION_ON_RECALL_MESSAGES = "action_pass_on_recall_messages";
        String ACTION_QUIT_GROUP_FAIL = "action_pass_quit_group_fail";
        String ACTION_REMOVE_MEMBER_FAIL = "action_pass_remove_member_fail";
        String ACTION_REPLY_MESSAGE_FAIL = "action_pass_reply_message_fail";
        String ACTION_REPLY_MESSAGE_START = "action_pass_reply_message_start";
        String ACTION_REPLY_MESSAGE_SUCCESS = "action_pass_reply_message_success";
        String ACTION_RESEND_MESSAGE_FAIL = "action_pass_resend_message_fail";
        String ACTION_RESEND_MESSAGE_START = "action_pass_resend_message_start";
        String ACTION_RESEND_MESSAGE_SUCCESS = "action_pass_resend_message_success";
        String ACTION_SAVE_DRAFT_FAIL = "action_pass_save_draft_fail";
        String ACTION_SAVE_DRAFT_START = "action_pass_save_draft_start";
        String ACTION_SAVE_DRAFT_SUCCESS = "action_pass_save_draft_success";
        String ACTION_SEND_MESSAGE_FAIL = "action_pass_send_message_fail";
        String ACTION_SEND_MESSAGE_START = "action_pass_send_message_start";
        String ACTION_SEND_MESSAGE_SUCCESS = "action_pass_send_message_success";
        String ACTION_SILENCE_ALL_FAIL = "action_pass_silence_all_fail";
    }
}
