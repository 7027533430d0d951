/*
 * Declares the asynchronous message API for conversations. It covers sending, resending and
 * replying; marking messages read; paged history by time and scroll direction; deleting, recalling
 * and forwarding, singly or combined; switching a per-message attribute; a global access ban on a
 * user; and paged topic detail. Results come back through callbacks rather than return values, and
 * markMessageToRead takes no callback at all.
 */
package cn.gardero.im.core.export.api;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.gardero.im.common.strategy.SourceStrategy;
import cn.gardero.im.core.callback.BooleanCallback;
import cn.gardero.im.core.callback.IDataCallback;
import cn.gardero.im.core.callback.RequestCallback;
import cn.gardero.im.core.entity.MessageInfo;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;
import cn.gardero.im.core.entity.message.forbidAccess.ForbidAccessResponse;
import cn.gardero.im.core.export.entity.TopicMessageDetailResult;
import cn.gardero.im.core.export.listener.OnMessageChangedListener;
import cn.gardero.im.core.export.listener.OnMessageEventListener;
import cn.gardero.im.core.export.strategy.RollType;

import java.util.ArrayList;
import java.util.List;

@Keep
public interface IMessageModule {

    // 发送消息
    void sendMessage(ConversationIdentity conversationIdentity, MessageInfo message, RequestCallback<MessageInfo> callback);

    // 重新发送消息
    void resendMessage(ConversationIdentity conversationIdentity, MessageInfo message, RequestCallback<MessageInfo> callback);

    // 回复消息
    void replyMessage(ConversationIdentity conversationIdentity, MessageInfo message, String content, RequestCallback<MessageInfo> callback);

    // 标记已读
    void markMessageToRead(ConversationIdentity conversationIdentity, ArrayList<String> messageIds);

    /**
     * 根据会话ID分页查询某个会话下的所有消息
     *
     * @param identity  会话ID
     * @param type     查询类型
     *                 RollType_UP - 表示向上滚动，
     *                 RollType_DOWN - 表示向下滚动
     * @param time     时间戳
     * @param count    查询条数
     * @param strategy 数据来源 [缓存|网络]
     */
    void listMessageByTarget(ConversationIdentity identity, @RollType int type, long time, int count, SourceStrategy strategy, IDataCallback<List<MessageInfo>> callback);


    /**
     * 删除消息
     */
    void deleteMessages(ConversationIdentity identity, SourceStrategy strategy, List<MessageInfo> infos, BooleanCallback callback);

    // recall a message
    void recallMessage(ConversationIdentity conversationIdentity, String extensions, String extra, int propertyValue, BooleanCallback booleanCallback);

    void addOnMessageChangedListener(OnMessageChangedListener listener);

    void removeOnMessageChangedListener(OnMessageChangedListener listener);

    void addMessageEventListener(@NonNull OnMessageEventListener listener);

    void removeMessageEventListener(@NonNull OnMessageEventListener listener);

    void switchMessageAttribute(ConversationIdentity conversationIdentity, String messageId, @NonNull String propertyKey, @Nullable String propertyValue, @Nullable String keepSendExt, @Nullable IDataCallback<String> callback);

    /**
     * Addresses the user by targetId alone, with no conversation, and delivers the result as a
     * ForbidAccessResponse.
     */
    void userGlobalForbidAccess(String targetId, int timeFrame, IDataCallback<ForbidAccessResponse> callback);

    /**
     * Picks messages by id within the source conversation and reports only success or failure
     * through the BooleanCallback.
     */
    void forwardMessage(ConversationIdentity conversationIdentityFrom, ConversationIdentity conversationIdentityTo, ArrayList<String> messageIds, BooleanCallback booleanCallback);

    /**
     * Takes exactly the same arguments as forwardMessage and reports through the same callback
     * type.
     */
    void combineForwardMessage(ConversationIdentity conversationIdentityFrom, ConversationIdentity conversationIdentityTo, ArrayList<String> messageIds, BooleanCallback booleanCallback);

    /**
     * Pages by page number and pageSize, unlike the time-and-count cursor that listMessageByTarget
     * uses.
     */
    void loadTopicMessageDetail(ConversationIdentity identity, String topicId, int page, int pageSize, IDataCallback<TopicMessageDetailResult> callback);
}
