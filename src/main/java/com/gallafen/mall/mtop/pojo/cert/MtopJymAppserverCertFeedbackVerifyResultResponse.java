/*
 * Reply wrapper for the verify-result feedback call; the overridden getData returns the typed data
 * field, which stays null unless it is set.
 */
package com.gallafen.mall.mtop.pojo.cert;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCertFeedbackVerifyResultResponse extends BaseOutDo{
	public MtopJymAppserverCertFeedbackVerifyResultResponseData data;

	public void setData(MtopJymAppserverCertFeedbackVerifyResultResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverCertFeedbackVerifyResultResponseData getData() {
		return data;
	}

}
