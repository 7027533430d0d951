/*
 * Callback set for conversation list changes: added, deleted and updated conversations arrive as
 * full ConversationInfo lists, while message clearing passes only ConversationIdentity values.
 */
package cn.gardero.im.core.export.listener;

import cn.gardero.im.core.entity.ConversationInfo;
import cn.gardero.im.core.entity.conversation.ConversationIdentity;

import java.util.List;

public interface OnConversationChangeListener {

    void onAdd(List<ConversationInfo> conversationInfoList);

    void onDelete(List<ConversationInfo> conversationInfoList);

    void onUpdate(List<ConversationInfo> conversationInfoList);

    /**
     * 清空特定类型消息
     */
    void onClearMessage(List<ConversationIdentity> conversationIdentityList);
}
