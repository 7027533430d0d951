/*
 * Response wrapper for the confirm pre-check call: getData overrides the base accessor with the
 * specific payload type and returns the field, which is null until set.
 */
package com.gallafen.mall.mtop.pojo.inspect;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckResponse extends BaseOutDo {

	public MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckResponseData data;

	public void setData(MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverSellerInspectBuyerConfirmPurchasePreCheckResponseData getData() {
		return this.data;
	}

}
