/*
 * Response wrapper for the cancel pre-check call: getData overrides the base accessor with the
 * specific payload type and returns the field, which is null until set.
 */
package com.gallafen.mall.mtop.pojo.inspect;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverSellerInspectBuyerCancelPurchasePreCheckResponse extends BaseOutDo {

	public MtopJymAppserverSellerInspectBuyerCancelPurchasePreCheckResponseData data;

	public void setData(MtopJymAppserverSellerInspectBuyerCancelPurchasePreCheckResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverSellerInspectBuyerCancelPurchasePreCheckResponseData getData() {
		return this.data;
	}

}
