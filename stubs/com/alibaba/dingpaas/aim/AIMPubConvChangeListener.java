/* Stand-in for the DingPaaS messaging engine (native SDK, not served): changes to a user's conversations. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;

public interface AIMPubConvChangeListener {
    void onConvStatusChanged(ArrayList<AIMPubConversation> conversations);

    void onConvUserExtensionChanged(ArrayList<AIMPubConversation> conversations);

    void onConvExtensionChanged(ArrayList<AIMPubConversation> conversations);

    void onConvLocalExtensionChanged(ArrayList<AIMPubConversation> conversations);

    void onConvNotificationChanged(ArrayList<AIMPubConversation> conversations);

    void onConvTopChanged(ArrayList<AIMPubConversation> conversations);

    void onConvDraftChanged(ArrayList<AIMPubConversation> conversations);

    void onConvUnreadCountChanged(ArrayList<AIMPubConversation> conversations);

    void onConvLastMessageChanged(ArrayList<AIMPubConversation> conversations);

    void onConvClearMessage(ArrayList<AIMPubConversation> conversations);

    void onConvTypingEvent(String cid, AIMConvTypingCommand command, AIMConvTypingMessageContent content);
}
