/*
 * Callback set for finer-grained conversation events, with one method per kind of change. These
 * cover pinning, status, last message, unread count, draft, notification setting and three kinds
 * of extension data. Each method receives the affected conversations as a list of ConversationInfo
 * objects.
 */
package cn.gardero.im.core.export.listener;

import cn.gardero.im.core.entity.ConversationInfo;

import java.util.List;

public interface OnConversationEventListener {

    void onConvTopChanged(List<ConversationInfo> conversationInfoList);

    void onConvStatusChanged(List<ConversationInfo> conversationInfoList);

    void onConvLastMessageChanged(List<ConversationInfo> conversationInfoList);

    void onConvClearMessage(List<ConversationInfo> conversationInfoList);

    void onConvNotificationChanged(List<ConversationInfo> conversationInfoList);

    void onConvUnreadCountChanged(List<ConversationInfo> conversationInfoList);

    void onConvDraftChanged(List<ConversationInfo> conversationInfoList);

    /**
     * 回话的本地扩展信息(包含KEY-VALUE)
     */
    void onConvLocalExtensionChanged(List<ConversationInfo> conversationInfoList);

    /**
     * 回话扩展信息（包含KEY-VALUE），同样适用于subServerId不为null,extensionType!=null的特殊子服务的扩展信息
     */
    void onConvExtensionChanged(List<ConversationInfo> conversationInfoList);

    /**
     * 回话用户自定义扩展信息
     */
    void onConvUserExtensionChanged(List<ConversationInfo> conversationInfoList);

}
