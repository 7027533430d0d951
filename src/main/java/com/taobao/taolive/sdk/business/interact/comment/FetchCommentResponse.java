/*
 * Response wrapper shared by the regular and fandom latest-comment queries; its getData override
 * returns the typed FetchCommentResponseData payload.
 */
package com.taobao.taolive.sdk.business.interact.comment;

import com.taobao.taolive.sdk.adapter.network.NetBaseOutDo;

public class FetchCommentResponse extends NetBaseOutDo {

	public FetchCommentResponseData data;

	@Override
	public FetchCommentResponseData getData() {
		return data;
	}

	public void setData(FetchCommentResponseData data) {
		this.data = data;
	}

}
