/*
 * Callback set for changes to stored messages. Additions, deletions, status changes and recalls
 * arrive as message lists, while the two extension callbacks get a map from each message to its
 * changed key-value pairs.
 */
package cn.gardero.im.core.export.listener;

import cn.gardero.im.core.entity.MessageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface OnMessageChangedListener {

    void onMessageListAdded(List<MessageInfo> messageInfoList);

    void onMessageDeleted(List<MessageInfo> messageInfoList);

    void onMsgStatusChanged(List<MessageInfo> messageInfoList);

    void onMsgRecalled(List<MessageInfo> messageInfoList);

    void onMsgLocalExtensionChanged(Map<MessageInfo, HashMap<String, String>> localExtensionChangeMap);

    void onMsgExtensionChanged(Map<MessageInfo, HashMap<String, String>> extensionChangeMap);

}
