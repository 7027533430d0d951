/*
 * Reply wrapper for the verify-people feedback call; the overridden getData narrows the return to
 * the typed data field.
 */
package com.gallafen.mall.mtop.pojo.cert;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCertVerifypeopleResultFeedbackResponse extends BaseOutDo{
	public MtopJymAppserverCertVerifypeopleResultFeedbackResponseData data;

	public void setData(MtopJymAppserverCertVerifypeopleResultFeedbackResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverCertVerifypeopleResultFeedbackResponseData getData() {
		return data;
	}

}
