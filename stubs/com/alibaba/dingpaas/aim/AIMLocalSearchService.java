/* Stand-in for the DingPaaS messaging engine (native SDK, not served): search service. The engine's
   full-text index is not rebuilt: every search fails with DPS_ERR_NOTSUPPORT. */
package com.alibaba.dingpaas.aim;

public class AIMLocalSearchService extends AIMPubSearchService {
    @Override
    public void searchChatContent(AIMPubSearchChatContentParams params, AIMPubSearchChatContentListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("search"));
    }

    @Override
    public void searchConversationByContent(AIMPubSearchChatContentParams params, AIMPubSearchConvByContentListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("search"));
    }

    @Override
    public void searchGroupByGroupNick(AIMSearchGroupByGroupNickParams params, AIMPubSearchGroupByNameListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("search"));
    }

    @Override
    public void searchGroupByName(AIMSearchGroupParams params, AIMPubSearchGroupByNameListener listener) {
        listener.onFailure(AIMLocalModule.notSupported("search"));
    }
}
