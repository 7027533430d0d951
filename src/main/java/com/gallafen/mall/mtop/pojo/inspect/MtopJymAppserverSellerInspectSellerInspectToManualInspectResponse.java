/*
 * Response wrapper for the manual-inspect call: getData overrides the base accessor with the
 * specific payload type and returns the field, which is null until set.
 */
package com.gallafen.mall.mtop.pojo.inspect;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverSellerInspectSellerInspectToManualInspectResponse extends BaseOutDo {

	public MtopJymAppserverSellerInspectSellerInspectToManualInspectResponseData data;

	public void setData(MtopJymAppserverSellerInspectSellerInspectToManualInspectResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverSellerInspectSellerInspectToManualInspectResponseData getData() {
		return this.data;
	}

}
