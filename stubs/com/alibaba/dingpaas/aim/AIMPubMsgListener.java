/* Stand-in for the DingPaaS messaging engine (native SDK, not served): new, removed and stored messages of a user. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;

public interface AIMPubMsgListener {
    void onAddedMessages(ArrayList<AIMPubNewMessage> messages);

    void onRemovedMessages(ArrayList<AIMPubMessage> messages);

    void onStoredMessages(ArrayList<AIMPubMessage> messages);
}
