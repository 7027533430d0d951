/*
 * Builds and starts comment-publishing requests for a live room. All three methods copy their
 * arguments into a new request object and start it with SendCommentsResponse as the reply type, so
 * callers handle every variant through one listener path. The regular and fandom variants differ
 * only in the request class, which carries a different API name. The commodity variant reuses the
 * regular request but also sends product IDs.
 */
package com.taobao.taolive.sdk.business.interact.comment;

import com.taobao.taolive.sdk.adapter.network.INetworkListener;
import com.taobao.taolive.sdk.business.BaseDetailBusiness;

import java.util.HashMap;

/**
 *
 * Comment interaction instance
 */
public class SendCommentsBusiness extends BaseDetailBusiness {

    /**
     * Constructor.
     * @param listener
     */
    public SendCommentsBusiness(INetworkListener listener) {
        super(listener, true);
    }

    /**
     * Interface for sending normal comments.
     * @param accountId
     * @param topic
     * @param contents
     * @param renders
     */
    public void sendComments(String accountId, String topic, String contents, HashMap<String, String> renders) {
        SendCommentsRequest sendCommentsRequest = new SendCommentsRequest();
        sendCommentsRequest.accountId = accountId;
        sendCommentsRequest.topic = topic;
        sendCommentsRequest.content = contents;
        sendCommentsRequest.renders = renders;
        startRequest(1, sendCommentsRequest, SendCommentsResponse.class);
    }

    /**
     * Sets the same fields as sendComments, but commodityList stays null even though
     * SendCommentsFandomRequest declares it.
     */
    public void sendCommentsFandom(String accountId, String topic, String contents, HashMap<String, String> renders) {
        SendCommentsFandomRequest sendCommentsRequest = new SendCommentsFandomRequest();
        sendCommentsRequest.accountId = accountId;
        sendCommentsRequest.topic = topic;
        sendCommentsRequest.content = contents;
        sendCommentsRequest.renders = renders;
        startRequest(1, sendCommentsRequest, SendCommentsResponse.class);
    }

    /**
     * Interface for sending comments that contains commodities.
     * @param topic
     * @param contents
     * @param commodityIds
     * @param renders
     */
    public void sendCommentsWithCommidities(String topic, String contents, String commodityIds, HashMap<String, String> renders) {
        // accountId is not set here, so it stays null; commodityIds is sent as one string.
        SendCommentsRequest sendCommentsRequest = new SendCommentsRequest();
        sendCommentsRequest.topic = topic;
        sendCommentsRequest.content = contents;
        sendCommentsRequest.renders = renders;
        sendCommentsRequest.commodityList = commodityIds;
        startRequest(1, sendCommentsRequest, SendCommentsResponse.class);
    }

}
