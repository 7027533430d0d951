/*
 * Reports conversation events as business logs through IMBizLogBuilder, each tagged with module
 * "conversation" and one action name from Action. Each method commits exactly one log. The
 * list-loading methods also time the load: cvsListFetchStart records the current time under a
 * fresh index and returns that index. The caller hands the index to cvsListFetchSuccess or
 * cvsListFetchFail, which remove the entry and log the elapsed milliseconds as cost_time.
 */
package cn.gardero.im.core.monitor;

import cn.gardero.im.common.stat.IMBizLogBuilder;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.export.constants.ConversationConstants;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ConversationMonitor {

    /**
     * Value of the module field on every log this class writes.
     */
    public static final String MODULE_CONVERSATION = "conversation";//会话模块

    /**
     * Start times keyed by the index from cvsListFetchStart. An entry lives until the matching
     * success or fail call removes it, so a start with no finish leaves its entry in the map.
     */
    public static final ConcurrentHashMap<Long, Long> startTimeMap = new ConcurrentHashMap<>();
    /**
     * Source of those indexes, starting at 0; getAndIncrement gives each start call a distinct
     * index, even across threads.
     */
    public static final AtomicLong INDEX = new AtomicLong(0);

    /**
     * Event names, one per logging method below.
     */
    public interface Action {
        String ACTION_CVS_LIST_FETCH_START = "action_cvs_list_fetch_start";//会话列表加载启动
        String ACTION_CVS_LIST_FETCH_SUCCESS = "action_cvs_list_fetch_success";//会话列表加载成功
        String ACTION_CVS_LIST_FETCH_FAIL = "action_cvs_list_fetch_fail";//会话列表加载失败
        String ACTION_CVS_INIT = "action_cvs_init";//初始化会话
        String ACTION_CVS_SAVE_DRAFT = "action_cvs_save_draft";//保存草稿
        String ACTION_CREATE_SINGLE_CVS = "action_create_single_cvs";//创建单聊
        String ACTION_DELETE_CVS = "action_delete_cvs";//删除会话
        String ACTION_MODIFY_CVS_POSITION = "action_modify_cvs_position";//修改会话位置
        String ACTION_MODIFY_CVS_REMIND_TYPE = "action_modify_cvs_remind_type";//修改会话提醒方式
    }

    /**
     * 会话列表加载开始
     */
    public static long cvsListFetchStart() {
        // The time is taken before the start log is committed, so cost_time also covers committing
        // that log.
        long startTime = System.currentTimeMillis();
        IMBizLogBuilder.make(Action.ACTION_CVS_LIST_FETCH_START)
                .put("module", MODULE_CONVERSATION)
                .commit();

        // For example, the first call stores index 0 with its start time and returns 0, and the
        // next call returns 1.
        long index = INDEX.getAndIncrement();
        startTimeMap.put(index, startTime);
        return index;
    }

    /**
     * 会话列表加载成功
     *
     * @param size 加载数量
     */
    public static void cvsListFetchSuccess(long index, int size) {

        // An unknown or already consumed index falls back to the current time, which gives a
        // cost_time near 0 instead of an error. For example, a start stored at 1000 ms and a
        // success at 1250 ms log cost_time 250.
        long startTime = startTimeMap.containsKey(index) ? startTimeMap.remove(index) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startTime;

        // k1 carries the number of conversations loaded; the modify methods reuse k1 for position
        // and remind type.
        IMBizLogBuilder.make(Action.ACTION_CVS_LIST_FETCH_SUCCESS)
                .put("module", MODULE_CONVERSATION)
                .put("cost_time", costTime)
                .put("k1", size)
                .commit();
    }

    /**
     * 会话列表加载失败
     *
     * @param code    错误码
     * @param message 错误消息
     */
    public static void cvsListFetchFail(long index, int code, String message) {
        // Same lookup and fallback as cvsListFetchSuccess, so this call consumes the index as
        // well.
        long startTime = startTimeMap.containsKey(index) ? startTimeMap.remove(index) : System.currentTimeMillis();
        long costTime = System.currentTimeMillis() - startTime;
        // The failure log carries code and message in place of k1.
        IMBizLogBuilder.make(Action.ACTION_CVS_LIST_FETCH_FAIL)
                .put("module", MODULE_CONVERSATION)
                .put("cost_time", costTime)
                .put("code", code)
                .put("message", message)
                .commit();
    }

    /**
     * 初始化会话
     */
    public static void cvsInit() {
        IMBizLogBuilder.make(Action.ACTION_CVS_INIT)
                .put("module", MODULE_CONVERSATION)
                .commit();
    }

    /**
     * 保存草稿
     */
    public static void saveDraft() {
        IMBizLogBuilder.make(Action.ACTION_CVS_SAVE_DRAFT)
                .put("module", MODULE_CONVERSATION)
                .commit();
    }

    /**
     * 创建单聊
     */
    public static void createSingleConversation(String targetId) {
        IMBizLogBuilder.make(Action.ACTION_CREATE_SINGLE_CVS)
                .put("module", MODULE_CONVERSATION)
                .put("target_id", targetId)
                .commit();
    }

    /**
     * 移除会话
     *
     * @param identity 会话唯一标识
     */
    public static void deleteConversation(ConversationIdentity identity) {
        IMBizLogBuilder.make(Action.ACTION_DELETE_CVS)
                .put("module", MODULE_CONVERSATION)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .commit();
    }

    /**
     * 修改会话位置
     *
     * @param identity 会话唯一标识
     * @param position 会话位置
     */
    public static void modifyConversationPosition(ConversationIdentity identity,
                                                  @ConversationConstants.Position int position) {
        // k1 holds the position argument, which is annotated with ConversationConstants.Position.
        IMBizLogBuilder.make(Action.ACTION_MODIFY_CVS_POSITION)
                .put("module", MODULE_CONVERSATION)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("k1", position)
                .commit();
    }

    /**
     * 修改会话提醒方式
     *
     * @param identity   会话唯一标识
     * @param remindType 提醒方式
     */
    public static void modifyConversationRemindType(ConversationIdentity identity,
                                                    @ConversationConstants.RemindType int remindType) {
        IMBizLogBuilder.make(Action.ACTION_MODIFY_CVS_REMIND_TYPE)
                .put("module", MODULE_CONVERSATION)
                .put("target_id", identity.getTargetId())
                .put("chat_type", identity.getChatType())
                .put("k1", remindType)
                .commit();
    }
}
