/*
 * Builds and starts network requests for loading live-room comments: the regular latest-comment
 * feed, the fandom latest feed and the fandom history feed. Each method fills a new request object
 * from its arguments plus fixed values. It then hands the request to the inherited startRequest
 * together with the response class expected back.
 */
package com.taobao.taolive.sdk.business.interact.comment;

import com.taobao.taolive.sdk.adapter.network.INetworkListener;
import com.taobao.taolive.sdk.business.BaseDetailBusiness;
import com.taobao.taolive.sdk.core.TBLiveVideoEngine;

public class FetchCommentBusiness extends BaseDetailBusiness {

    
    /**
     * Constructor.
     * @param listener
     */
    public FetchCommentBusiness(INetworkListener listener) {
        super(listener, true);
    }
    
	public void getComment(String topic, String anchorSideKey,
			String paginationContext) {

		FetchCommentRequest request = new FetchCommentRequest();
		request.topic = topic;
		request.anchorSideKey = anchorSideKey;
		// Replaces the request's default tab of 1.
		request.tab = 2L;
		request.paginationContext = paginationContext;
		// Each link of the chain is checked because the engine, the data model or the video info
		// may be null. If any of them is, neoRoomType keeps its default of 0.
		if (TBLiveVideoEngine.getInstance() != null
				&& TBLiveVideoEngine.getInstance().getLiveDataModel() != null
				&& TBLiveVideoEngine.getInstance().getLiveDataModel().mVideoInfo != null) {
			request.neoRoomType = TBLiveVideoEngine.getInstance()
					.getLiveDataModel().mVideoInfo.newRoomType;
		}
		startRequest(1, request, FetchCommentResponse.class);
	}

	public void getCommentFandom(String topic, String paginationContext) {
		FetchCommentFandomRequest request = new FetchCommentFandomRequest();
		request.setTopic(topic);
		request.setPaginationContext(paginationContext);
		request.setLimit(20);
		request.setOrder("asc");
		startRequest(1, request, FetchCommentResponse.class);
	}

	public void getCommentFandomHistory(String topic, String paginationContext) {
		FetchCommentFandomHistoryRequest request = new FetchCommentFandomHistoryRequest();
		request.setTopic(topic);
		request.setPaginationContext(paginationContext);
		// History pages ask for 100 items, five times the 20 of the latest fandom feed, and are
		// paired with a separate response type.
		request.setLimit(100);
		request.setOrder("asc");
		startRequest(1, request, FetchCommentHistoryResponse.class);
	}
}
