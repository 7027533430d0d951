/* Stand-in for the DingPaaS messaging engine (native SDK, not served): conversations added to or removed from a user's list. */
package com.alibaba.dingpaas.aim;

import java.util.ArrayList;

public interface AIMPubConvListListener {
    void onAddedConversations(ArrayList<AIMPubConversation> conversations);

    void onRemovedConversations(ArrayList<String> cids);

    void onRefreshedConversations(ArrayList<AIMPubConversation> conversations);
}
