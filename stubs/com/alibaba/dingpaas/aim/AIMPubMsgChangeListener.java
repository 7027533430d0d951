/* Stand-in for the DingPaaS messaging engine (native SDK, not served): changes to a user's messages. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;

public interface AIMPubMsgChangeListener {
    void onMsgExtensionChanged(ArrayList<AIMPubMessage> messages);

    void onMsgLocalExtensionChanged(ArrayList<AIMPubMessage> messages);

    void onMsgReadStatusChanged(ArrayList<AIMPubMessage> messages);

    void onMsgRecalled(ArrayList<AIMPubMessage> messages);

    void onMsgSendMediaProgressChanged(AIMMsgSendMediaProgress progress);

    void onMsgStatusChanged(ArrayList<AIMPubMessage> messages);

    void onMsgUnreadCountChanged(ArrayList<AIMPubMessage> messages);

    void onMsgUserExtensionChanged(ArrayList<AIMPubMessage> messages);
}
