/*
 * Declares the asynchronous conversation API. It covers entering and leaving a conversation;
 * listing, creating, deleting and clearing conversations or their messages; and changing a
 * conversation's draft, position, reminder type and local extensions. Every method returns void
 * and reports its outcome through a BooleanCallback or an IDataCallback. The listing methods take
 * a SourceStrategy that chooses where the data comes from. Conversations are addressed by
 * ConversationIdentity, except in the single-conversation lookup and creation, which take user id
 * strings.
 */
package cn.gardero.im.core.export.api;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.gardero.im.common.strategy.SourceStrategy;
import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.entity.ConversationInfo;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.export.constants.ConversationConstants;
import cn.gardero.im.core.export.listener.OnConversationChangeListener;
import cn.gardero.im.core.export.listener.OnConversationEventListener;

import java.util.List;
import java.util.Map;

@Keep
public interface IConversationModule {

    // 加入到当前会话
    void enterConversation(ConversationIdentity identity);

    // 离开会话
    void leaveConversation(ConversationIdentity identity);

    /**
     * 获取某个会话的详情及数据信息
     *
     * @param conversationIdentity
     * @param strategy
     * @param callback
     */
    void listConversationByTarget(ConversationIdentity conversationIdentity, SourceStrategy strategy, @NonNull IDataCallback<ConversationInfo> callback);

    /**
     * Takes the user ids as one String, yet delivers a single ConversationInfo through the
     * callback.
     */
    void getSingleConversationsWithUserIds(String userIds, IDataCallback<ConversationInfo> callback);

    /**
     * Addresses the other party by user id rather than by ConversationIdentity; the created
     * conversation comes back through the callback.
     */
    void createSingleConversation(String userId, IDataCallback<ConversationInfo> callback);

    /**
     * 获取所有会话列表
     *
     * @param strategy
     * @param callback
     */
    void listAllConversation(SourceStrategy strategy, IDataCallback<List<ConversationInfo>> callback);

    /**
     * 删除会话
     *
     * @param conversationIdentity
     * @param callback
     */
    void deleteConversation(ConversationIdentity conversationIdentity, BooleanCallback callback);

    /**
     * 清除会话消息
     *
     * @param identity
     * @param callback
     */
    void clearMessages(ConversationIdentity identity, BooleanCallback callback);

    /**
     * 清除会话及消息
     *
     * @param identity
     * @param callback
     */
    void clearConversationAndMessages(ConversationIdentity identity, BooleanCallback callback);

    /**
     * Works on one conversation, with success or failure reported only through the
     * BooleanCallback.
     */
    void clearUnreadCount(ConversationIdentity conversationIdentity, BooleanCallback callback);

    /**
     * 保存草稿
     *
     * @param identity
     * @param content
     * @param callback
     */
    void saveDraft(ConversationIdentity identity, String content, BooleanCallback callback);

    /**
     * 修改会话位置
     *
     * @param conversationIdentity 会话id
     * @param position                  会话位置
     * @param callback
     */
    void modifyConversationPosition(ConversationIdentity conversationIdentity, @ConversationConstants.Position int position, BooleanCallback callback);

    /**
     * 修改会话消息免打扰类型
     *
     * @param remindType
     * @param callback
     */
    void modifyConversationRemindType(ConversationIdentity conversationIdentity, @ConversationConstants.RemindType int remindType, BooleanCallback callback);

    /**
     * Takes extension entries keyed by String and reports a Map of the same shape through the
     * callback.
     */
    void modifyConversationLocalData(ConversationIdentity identity, Map<String, Object> extensions, IDataCallback<Map<String, Object>> callback);

    /**
     * Change listeners and event listeners are registered separately, and each kind has its own
     * remove method that stops its callbacks.
     */
    void addConversationChangeListener(OnConversationChangeListener listener);

    void removeConversationChangeListener(OnConversationChangeListener listener);

    void addConversationEventListener(OnConversationEventListener listener);

    void removeConversationEventListener(OnConversationEventListener listener);


    /**
     * Watching is joined and quit through these two methods, separately from enterConversation and
     * leaveConversation, and each reports through a BooleanCallback.
     */
    void joinWatchingConversation(ConversationIdentity conversationIdentity, BooleanCallback callback);

    void quitWatchingConversation(ConversationIdentity conversationIdentity, BooleanCallback callback);
}
